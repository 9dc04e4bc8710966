/*
 * Holds a server error code plus an optional description and turns the code into user-facing text
 * through a string resource looked up in the application context. Codes without a matching
 * resource fall back to the generic unknown-error text.
 */
package ru.seltatro.citybus2.services.remote

import android.util.Log
import ru.seltatro.citybus2.R
import ru.seltatro.citybus2.di.MyApp

class ApiErrorResponseModel(var errorCode: String, private val description: String? = null) {
    private val TAG = "ApiErrorResponse";

    companion object {
        const val ERROR_UNHANDLED = "unhandled"
        const val ERROR_CONNECTION = "remote_connection_exception"
    }

    // Localized text from the "error_remote_<code>" string resource, or the generic unknown-error text
    val message: String
        get() {
            val context = MyApp.instance.applicationContext
            var result =
                context.getString(R.string.error_remote_unknown)

            Log.d(TAG, "remote code: $errorCode")
            try {
                // For example, the code "UNHANDLED" becomes the name error_remote_unhandled. A
                // missing name yields id 0, whose getString throws, so the fallback text is kept.
                val stringId = context.resources.getIdentifier(
                    "error_remote_" + errorCode.toLowerCase(),
                    "string",
                    context.packageName
                )
                result = context.getString(stringId)
            } catch (_: Exception) {
            }
            return result
        }
}
