/*
 * Gathers click helpers, card display helpers and a Retrofit call runner. The invoke operator
 * fills a CallInvoker through the builder, may show WaitDialog and executes the call inside
 * doAsync. It reports each outcome on the UI thread, where a final block closes the dialog and
 * runs the complete handler.
 */
package unnamed

import android.content.Context
import android.support.design.widget.FloatingActionButton
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.ViewGroup
import android.widget.Button
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.joda.time.DateTime
import retrofit2.Call
import ru.seltatro.citybus2.R
import ru.seltatro.citybus2.components.WaitDialog
import ru.seltatro.citybus2.services.remote.ApiErrorException
import ru.seltatro.citybus2.services.remote.ApiErrorResponseModel
import ru.seltatro.citybus2.services.remote.model.CardViewModel

fun Button.onClick(callback: () -> Unit) {
    this.setOnClickListener { callback() }
}

fun FloatingActionButton.onClick(callback: () -> Unit) {
    this.setOnClickListener { callback() }
}

fun ViewGroup.onClick(callback: () -> Unit) {
    this.setOnClickListener { callback() }
}

/**
 * Проверяет, не истёк ли срок действия карты
 * @return True - не истёк срок, false - срок истёк
 */
fun CardViewModel.isValid(): Boolean {
    // validity is read as month/year with a two-digit year and packed as year*12+month, so "07/25"
    // gives 307. A value without a slash, or with non-numeric parts, throws.
    val expiry = (validity.split("/")[1].toInt() * 12) + validity.split("/")[0].toInt()
    // Today is packed the same way, so March 2025 gives 303, and the card stays valid through its
    // whole expiry month.
    val today = DateTime.now().let { (it.year - 2000) * 12 + it.monthOfYear  }
    return today <= expiry
}

fun CardViewModel.styledPan(): String {
    if (maskedPan.isNullOrBlank()) return ""

    var ret = ""
    val pan = maskedPan!!.replace("x", "\u2022")

    // A space follows every fourth character and trim drops the last one, so sixteen characters
    // print as four groups of four.
    for (i in 0 until pan.length) {
        ret += pan[i]

        if ((i + 1) % 4 == 0)
            ret += " "
    }

    return ret.trim()
}

operator fun <T> Call<T>.invoke(context: Context, builder: CallInvoker<T>.() -> Unit) {
    val callInvoker = CallInvoker<T>()

    builder.invoke(callInvoker)

    if (callInvoker.showWaitDialog)
        WaitDialog.show(context)

    doAsync {
        var isSuccess: Boolean = true
        var response: T? = null

        try {
            // This runs on the background thread. A normal return counts as success even when body
            // is null.
            response = execute().body()
        }
        catch (e: ApiErrorException) {
            isSuccess = false

            // With alerts on, the failure handler waits until OK is tapped, and the dialog cannot
            // be cancelled.
            uiThread {
                if (!callInvoker.showFailureAlerts) {
                    callInvoker.onFailureHandler?.invoke(e)
                    return@uiThread
                }

                AlertDialog.Builder(context)
                        .setMessage(e.message)
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                            callInvoker.onFailureHandler?.invoke(e)
                        }
                        .setCancelable(false)
                        .show()
            }
        }
        catch (e: Exception) {
            isSuccess = false
            Log.e("REMOTE", e.message)

            // Other exceptions become a connection error, and the alert shows a generic text
            // instead of their message.
            val error = ApiErrorException(ApiErrorResponseModel(ApiErrorResponseModel.ERROR_CONNECTION, e.message))

            uiThread {
                if (!callInvoker.showFailureAlerts) {
                    callInvoker.onFailureHandler?.invoke(error)
                    return@uiThread
                }

                AlertDialog.Builder(context)
                        .setMessage(R.string.error_remote_unhandled)
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                            callInvoker.onFailureHandler?.invoke(error)
                        }
                        .setCancelable(false)
                        .show()
            }
        }

        // This block is posted after any failure block, so the dialog closes and onComplete fires
        // on every outcome, possibly before an alert's OK runs the failure handler.
        uiThread {
            if (isSuccess) {
                // The body may be null; it is passed on as is
                @Suppress("UNCHECKED_CAST")
                callInvoker.onSuccessHandler?.invoke(response as T)
            }

            if (callInvoker.showWaitDialog)
                WaitDialog.close()

            callInvoker.onCompleteHandler?.invoke()
        }
    }
}

fun <T> Call<T>.invokeOrNull(context: Context, callback: (T?) -> Unit) {
    invoke<T>(context) {
        // Failures skip the alert and yield null, the same value a null success body yields.
        onFailure(false) {
            callback(null)
        }
        onSuccess {
            callback(it)
        }
    }
}

private fun <T: Any> T.debug(message: Any) = Log.d(this.javaClass.simpleName, message.toString())
private fun <T: Any> T.warn(message: Any) = Log.w(this.javaClass.simpleName, message.toString())
private fun <T: Any> T.error(message: Any, ex: Exception? = null) = Log.e(this.javaClass.simpleName, message.toString(), ex)

/**
 * Formatting uses the default locale, so 12.5 becomes "12.50" or "12,50".
 */
fun Double.toMoneyString(): String = "%.2f".format(this)
