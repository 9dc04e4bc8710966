/*
 * Data class with generated equality over a bar code, ticket count and payment method id.
 */
package ru.seltatro.citybus2.models

data class TicketTemplate(
    val barCode: String,
    val count: Int,
    val payMethodId: String)
