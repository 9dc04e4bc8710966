/*
 * Carries an API error model as an exception, reusing its localized message.
 */
package ru.seltatro.citybus2.services.remote

data class ApiErrorException(val errorData: ApiErrorResponseModel) : Exception(errorData.message)
