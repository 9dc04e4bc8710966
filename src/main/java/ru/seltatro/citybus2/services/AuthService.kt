/*
 * Keeps the passenger's sign-in state by pairing the auth token saved in PrefService with the last
 * Google account that GoogleAuthService reports. Google sign-in, both interactive and silent, ends
 * in remoteGoogleSignIn, which trades the Google ID token for a backend token. Login with a user
 * name and password goes through startOwnSignIn instead. Both paths save their result through
 * storeUserInfo, and every failed remote sign-in calls reset to clear the token and user data. The
 * background requests deliver their callbacks on the UI thread, and the dependencies are injected
 * in init, so the MyApp component must be ready before an instance is created.
 */
package ru.seltatro.citybus2.services

import android.app.Activity
import android.content.Intent
import android.util.Log

import com.google.android.gms.auth.api.signin.GoogleSignInAccount

import javax.inject.Inject

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import ru.seltatro.citybus2.R
import ru.seltatro.citybus2.components.WaitDialog
import ru.seltatro.citybus2.di.MyApp
import ru.seltatro.citybus2.services.remote.ApiErrorException
import ru.seltatro.citybus2.services.remote.PassengerApi
import ru.seltatro.citybus2.services.remote.model.AuthResultViewModel
import ru.seltatro.citybus2.services.remote.model.PasswordRestoreResultViewModel
import ru.seltatro.citybus2.services.remote.model.RegistrationResultViewModel
import ru.seltatro.citybus2.tools.getDeviceId

import unnamed.invoke

class AuthService(myApp: MyApp) {
    private val TAG = "AuthService"
    @Inject lateinit var prefService: PrefService
    @Inject lateinit var googleAuthService: GoogleAuthService
    @Inject lateinit var passengerApi: PassengerApi
    @Inject lateinit var userService: UserService

    init {
        myApp.component.inject(this)
    }

    /**
     * The user counts as logged in only when a token is stored and there is either no Google
     * account or one that has not expired. With a token and an expired Google account this returns
     * false, and with no token it returns false whatever the Google state.
     */
    fun isLoggedIn(): Boolean {
        val googleAuthLast = googleAuthService.getLastSignedInAccount()
        val oAuthLast = prefService.getString(PrefService.KEY_AUTH_TOKEN, null)
        if (oAuthLast != null) {
            if (googleAuthLast == null)
                return true
            if (!googleAuthLast.isExpired())
                return true
        }
        return false
    }

    fun isGoogleAuthLast(): Boolean {
        val googleAuthLast = googleAuthService.getLastSignedInAccount()
        return (googleAuthLast != null)
    }

    /**
     * Clears the token and the user data together, so isLoggedIn turns false; logout and every
     * failed sign-in path rely on this.
     */
    internal fun reset() {
        prefService.setString(PrefService.KEY_AUTH_TOKEN, null)
        userService.reset()
    }

    /**
     * The callback does not wait for the remote logout. It runs right after reset, or after the
     * Google revoke finishes, so local state is cleared whatever the server answers. The FCM token
     * deleter runs on either server outcome, or at once when no FCM token is stored.
     */
    fun logOut(activity: Activity, callback: () -> Unit) {
        //local unregister FCM task
        val deleter = FCMMessagingService.TokenDeleter()
        //remote logout
        val fcmToken = prefService.getString(PrefService.FCM_TOKEN, null)
        if (!fcmToken.isNullOrEmpty()) {
            passengerApi.logoutPost(fcmToken!!).invoke(activity) {
                onFailure { deleter.execute() }
                onSuccess { deleter.execute() }
            }
        } else {
            deleter.execute()
        }

        val googleAccount = googleAuthService.getLastSignedInAccount();
        if (googleAccount == null) {
            reset()
            callback()
        } else {
            googleAuthService.revokeGoogleAuth({
                reset()
                callback()
            })
        }
    }

    /**
     * The request blocks on a background thread. A null body makes body()!! throw, and that lands
     * in the catch as the generic error. On any failure the Google auth is revoked first, and only
     * then are reset and the callback run, so a Google account is not left behind without a
     * backend token.
     */
    internal fun remoteGoogleSignIn(account:GoogleSignInAccount, callback: (Boolean, String?)->Unit) {
        doAsync {
            try {
                val syncResult = passengerApi.googleSignInPost(account.idToken, getDeviceId()).execute()
                storeUserInfo(syncResult.body()!!)

                uiThread {
                    callback(true, null)
                }
            } catch (ex: Exception) {
                Log.e(TAG, ex.message ?: "ERROR: can't remote login")

                uiThread {
                    googleAuthService.revokeGoogleAuth({
                        reset()
                        if (ex is ApiErrorException) {
                            callback(false, ex.message)
                        } else {
                            callback(false, MyApp.instance.getString(R.string.error_remote_unhandled))
                        }
                    })
                }
            }
        }
    }

    /**
     * Success is signalled by a null errorMessage. A successful call with a null body is reported
     * as the empty-response error rather than a success.
     */
    fun setPassword(activity: Activity, phoneNumber: String, password: String, code: String, callback: (errorMessage:String?) -> Unit) {
        passengerApi.setPasswordPost(phoneNumber, code, password, getDeviceId()).invoke(activity) {
            onFailure {
                callback(it.message ?: activity.getString(R.string.error_auth_unhandled))
            }

            onSuccess {
                if (it != null) {
                    storeUserInfo(it)
                    callback(null)
                } else {
                    callback(activity.getString(R.string.error_auth_empty_response))
                }
            }
        }
    }

    /**
     * Only a success handler is registered here, so onSuccessCallback is not reached on failure. A
     * null body throws inside the success handler because of !!.
     */
    fun register(activity: Activity, phoneNumber: String, onSuccessCallback:(it:RegistrationResultViewModel) -> Unit) {
        passengerApi.registerByPhonePost(phoneNumber).invoke(activity) {
            onSuccess {
                onSuccessCallback(it!!)
            }
        }

    }

    /**
     * Mirrors register: only success reaches the callback, and a null body throws through !!.
     */
    fun restore(activity: Activity, phoneNumber: String, onSuccessCallback:(it:PasswordRestoreResultViewModel) -> Unit) {
        passengerApi.restoreByPhonePost(phoneNumber).invoke(activity) {
            onSuccess {
                onSuccessCallback(it!!)
            }
        }

    }

    /**
     * The token is written before the user info. isLoggedIn depends only on this token together
     * with the Google account.
     */
    internal fun storeUserInfo(resp: AuthResultViewModel) {
        prefService.setString(PrefService.KEY_AUTH_TOKEN, resp.token)
        userService.update(resp.passengerInfo)
    }

    fun startGoogleActivitySignIn(activity: Activity) {
        googleAuthService.startGoogleSignInActivityForResult(activity)
    }

    /**
     * The statusCode from the Google result is passed through unchanged. When no account comes
     * back, the backend is not called and the callback gets (false, statusCode, null).
     */
    fun checkGoogleActivityResult(requestCode:Int, data: Intent?, callback:(isSuccess: Boolean, statusCode:Int, message: String?)->Unit) {
        // The status code passed on is the one from the Google service's callback.
        googleAuthService.onGoogleSignInActivityResult(requestCode, data) {account, statusCode ->
            if (account != null) {
                remoteGoogleSignIn(account) {isSuccess, message ->
                    callback(isSuccess, statusCode, message)
                }
            } else {
                callback(false, statusCode, null)
            }
        }
    }

    /**
     * Three steps are chained: the permission check, the silent Google sign-in, then the backend
     * exchange. A false or null result at any step gives callback(false), and the backend's error
     * message is dropped.
     */
    fun startGoogleSilentSignIn(activity: Activity, callback:(isSuccess: Boolean)->Unit) {
        googleAuthService.checkAllowedGoogleSignIn(activity, {
            if (it) {
                googleAuthService.trySilentSignIn {
                    if (it != null) {
                        remoteGoogleSignIn(it) {isSuccess, message ->
                            callback(isSuccess)
                        }
                    } else {
                        callback(false)
                    }
                }
            } else {
                callback(false)
            }
        })
    }

    /**
     * The WaitDialog is opened on the calling thread and closed on the UI thread in both branches.
     * Any Google account is revoked, with no callback, before the login request, so isLoggedIn no
     * longer depends on that account's expiry. A failure resets the stored token.
     */
    fun startOwnSignIn(activity: Activity, user:String, pass:String, callback: (isSuccess: Boolean, errorMessage:String?)->Unit) {
        WaitDialog.show(activity)

        doAsync {
            try {
                //break google sign if exist
                val googleAccount = googleAuthService.getLastSignedInAccount()
                if (googleAccount != null) {
                    googleAuthService.revokeGoogleAuth()
                }

                val syncResult = passengerApi.loginPost(user, pass, getDeviceId()).execute()
                storeUserInfo(syncResult.body()!!)

                uiThread {
                    WaitDialog.close()
                    callback(true, null)
                }
            } catch (ex: Exception) {
                Log.e(TAG, ex.message ?: "ERROR: can't remote login")

                uiThread {
                    reset()
                    WaitDialog.close()
                    if (ex is ApiErrorException) {
                        callback(false, ex.message)
                    } else {
                        callback(false, MyApp.instance.getString(R.string.error_remote_unhandled))
                    }
                }
            }
        }
    }

    fun startOwnSilentSignIn(callback:(isSuccess:Boolean, messageFail:String?)->Unit) {
        val sessionToken = prefService.getString(PrefService.KEY_AUTH_TOKEN, null)
        // Throws on the caller's thread before any async work starts, so callers must first make
        // sure a token exists, for example through isLoggedIn.
        if (sessionToken == null) throw Exception("auth token can't be empty")

        doAsync {
            try {
                // Only the user info is refreshed here and the token stays as it is. Any failure,
                // a null body included, calls reset, so the next isLoggedIn returns false.
                val result = passengerApi.infoGet(getDeviceId()).execute()
                userService.update(result.body()!!)
                uiThread {
                    callback(true, null)
                }
            } catch (ex: Exception) {
                Log.e(TAG, ex.message ?: "ERROR: can't remote login")

                uiThread {
                    reset()
                    if (ex is ApiErrorException) {
                        callback(false, ex.message)
                    } else {
                        callback(false, MyApp.instance.getString(R.string.error_remote_unhandled))
                    }
                }
            }
        }
    }
}
