/*
 * Wraps an exception whose message is the app string resource for messageId.
 */
package ru.seltatro.citybus2.tools

import ru.seltatro.citybus2.di.MyApp

class AppException(messageId: Int) : Exception(MyApp.instance.getString(messageId))
