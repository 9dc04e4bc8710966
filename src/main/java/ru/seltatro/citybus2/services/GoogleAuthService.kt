/*
 * Wraps Google Sign-In for the app around one GoogleSignInClient, built in the constructor and
 * reused by every method. Sign-in can be silent or interactive. trySilentSignIn prefers a cached
 * unexpired account and otherwise asks the client. For the interactive path,
 * checkAllowedGoogleSignIn checks Play services first, then startGoogleSignInActivityForResult
 * launches the sign-in screen with RC_SIGN_IN_GOOGLE, and the host activity must pass its activity
 * results to onGoogleSignInActivityResult. That method reports an account and a status code.
 * Results arrive through callbacks, and revokeGoogleAuth withdraws access for a signed-in account.
 */
package ru.seltatro.citybus2.services

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.util.Log

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

import ru.seltatro.citybus2.di.MyApp

class GoogleAuthService(private val  myApp: MyApp) {

    private val TAG = "GoogleAuthService"
    private var gsc : GoogleSignInClient

    init{
        // Because of requestIdToken, sign-in results carry an ID token for the returned client ID,
        // and because of requestEmail they carry the email address.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getGoogleClientId())
            .requestEmail()
            .build()
        gsc = GoogleSignIn.getClient(myApp, gso)
    }

    private fun getGoogleClientId(): String{
        return "YOUR_GOOGLE_CLIENT_ID"
    }

    private fun getGoogleClient(): GoogleSignInClient{
        return gsc
    }

    fun getLastSignedInAccount(): GoogleSignInAccount?{
        return GoogleSignIn.getLastSignedInAccount(myApp)
    }

    /**
     * An unexpired cached account is passed straight to the callback without calling the client;
     * otherwise the callback gets the silently signed-in account, or null on failure or
     * cancellation.
     */
    fun trySilentSignIn(autoRefreshCallback: (account: GoogleSignInAccount?)->Unit){
        val lastAccount = GoogleSignIn.getLastSignedInAccount(myApp)
        if (lastAccount != null && !lastAccount.isExpired){
            autoRefreshCallback(lastAccount)
            return
        }
        val pendingResult = gsc.silentSignIn()
        // The task can already be finished when a session is cached, so its result is read
        // directly, and a failed task maps to null instead of throwing.
        if (pendingResult.isComplete) {
            val account = if (pendingResult.isSuccessful) pendingResult.result else null
            // There's immediate result available.
            autoRefreshCallback(account)
        } else {
            // There's no immediate result ready, waits for the async callback.
            pendingResult
                .addOnFailureListener { e: Exception ->
                    if (e is ApiException) {
                        Log.w(TAG, "silent sign in error: StatusCode = " + e.getStatusCode())
                    } else {
                        Log.w(TAG, "silent sign in error: Message = " + e.message)
                    }
                    autoRefreshCallback(null)
                }
                .addOnCanceledListener {
                    Log.w(TAG, "silent sign canceled")
                    autoRefreshCallback(null)
                }
                .addOnSuccessListener { result: GoogleSignInAccount? ->
                    Log.d(TAG, "silent sign successful")
                    autoRefreshCallback(result)
                }
        }
    }

    /**
     * With no signed-in account nothing happens and the callback is never invoked; otherwise the
     * callback runs once revokeAccess completes, whether it succeeded or failed.
     */
    fun revokeGoogleAuth(callback: (()->Unit)? = null){
        val lastAccount = getLastSignedInAccount()
        if (lastAccount != null){
            getGoogleClient().revokeAccess().addOnCompleteListener {
                callback?.invoke()
            }
        }
    }

    /**
     * Request codes passed to startActivityForResult; the host activity's result handling must
     * match against them.
     */
    companion object {
        const val RC_SIGN_IN_GOOGLE = 4738
        const val RC_GOOGLE_API_AVAILABLE = 4356
    }

    /**
     * The callback gets false whenever Play services are not SUCCESS, even while the resolution
     * dialog is showing, so the caller must check again after the user resolves it.
     */
    fun checkAllowedGoogleSignIn(activity: Activity, callback: (allowed: Boolean)->Unit){
        val ga = GoogleApiAvailability.getInstance()
        val result = ga.isGooglePlayServicesAvailable(activity)
        if (result != ConnectionResult.SUCCESS) {
            Log.w(TAG, "google sign in is not allowed, trying resolve")
            if (ga.isUserResolvableError(result)){
                ga.getErrorDialog(activity, result, RC_GOOGLE_API_AVAILABLE, DialogInterface.OnCancelListener { di->
                    Log.w(TAG, "google sign in resolve canceled")
                }).show()
            }else {
                Log.w(TAG, "google sign in is not allowed")
            }
            callback(false)
            return
        }
        callback(true)
    }

    fun startGoogleSignInActivityForResult(activity: Activity){
        val intent = getGoogleClient().signInIntent
        activity.startActivityForResult(intent, RC_SIGN_IN_GOOGLE)
    }

    /**
     * Results with any other request code are ignored without invoking the callback, so the host
     * can forward every activity result here.
     */
    fun onGoogleSignInActivityResult(requestCode: Int, data: Intent?, callback: (account: GoogleSignInAccount?, statusCode: Int)->Unit){
        if (requestCode == RC_SIGN_IN_GOOGLE) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            onGoogleSignInComplete(task, callback)
        }
    }

    private fun onGoogleSignInComplete(completedTask: Task<GoogleSignInAccount>, callback: (account: GoogleSignInAccount?, statusCode: Int)->Unit){
        try {
            // Asking for ApiException makes a failed task throw it, so its status code reaches the
            // callback; a success reports GoogleSignInStatusCodes.SUCCESS together with the
            // account.
            val account = completedTask.getResult(ApiException::class.java)
            callback(account, GoogleSignInStatusCodes.SUCCESS)
        } catch (e: ApiException) {
            callback(null, e.statusCode)
        }
    }

}
