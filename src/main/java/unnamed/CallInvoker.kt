/*
 * Collects the options and callbacks for one remote call. The Call invoke extension runs a builder
 * on a fresh instance, then reads these fields on the UI thread.
 */
package unnamed

import ru.seltatro.citybus2.services.remote.ApiErrorException

class CallInvoker<T> {
    var showFailureAlerts: Boolean = true
    var showWaitDialog: Boolean = true
    var onFailureHandler: ((ApiErrorException) -> Unit)? = null
    var onSuccessHandler: ((T) -> Unit)? = null
    var onCompleteHandler: (() -> Unit)? = null

    /**
     * Each setter replaces the stored handler, so only the last one registered runs.
     */
    fun onFailure(callback: (ApiErrorException) -> Unit) {
        onFailureHandler = callback
    }

    /**
     * Sets the alert flag too; a later one-argument onFailure keeps it.
     */
    fun onFailure(showFailureAlerts: Boolean, callback: (ApiErrorException) -> Unit) {
        this.showFailureAlerts = showFailureAlerts
        onFailure(callback)
    }

    fun onSuccess(callback: (T) -> Unit) {
        onSuccessHandler = callback
    }

    fun onComplete(callback: () -> Unit) {
        onCompleteHandler = callback
    }
}
