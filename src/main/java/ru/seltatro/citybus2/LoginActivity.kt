/*
 * Signs the user in and hands control to MainActivity. On start it tries a silent sign-in, first
 * with the app's own stored session and otherwise with Google if that was the last method used.
 * The buttons start a phone and password sign-in, Google's sign-in screen, or the sign-up and
 * recovery screens. Results from those screens return through onActivityResult, and every
 * successful path ends in openApp.
 */
package ru.seltatro.citybus2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_login.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivityForResult
import ru.seltatro.citybus2.components.WaitDialog
import ru.seltatro.citybus2.services.AuthService
import ru.seltatro.citybus2.tools.BaseActivityAbstract

class LoginActivity : BaseActivityAbstract(
    R.layout.activity_login,
    false,
    false
) {
    private val TAG = "LoginActivity"

    @Inject
    lateinit var authService: AuthService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        buttonRecovery.setOnClickListener(onButtonRecovery)
        buttonSignIn.setOnClickListener(onButtonSignIn)
        buttonSignUp.setOnClickListener(onButtonSignUp)
        buttonSignInGoogle.setOnClickListener(onButtonSignInGoogle)
    }

    override fun onStart() {
        super.onStart()

        // The app's own session is checked before Google, so a user with both goes through the own
        // silent sign-in only.
        if (this.authService.isLoggedIn()) {
            WaitDialog.show(this)
            authService.startOwnSilentSignIn { ok, error ->
                WaitDialog.hide()
                // A failure with a null or empty error closes the wait dialog and leaves the user
                // on this screen without a message.
                if (ok) {
                    this.openApp()
                } else if (!error.isNullOrEmpty()) {
                    Toast.makeText(this@LoginActivity, error, Toast.LENGTH_LONG).show()
                }
            }
        } else if (this.authService.isGoogleAuthLast()) {
            // The Google callback carries no error text, so a failed silent Google sign-in just
            // leaves the login form showing.
            WaitDialog.show(this)
            authService.startGoogleSilentSignIn(this) { ok ->
                WaitDialog.hide()
                if (ok) {
                    this.openApp()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every activity result is handed to the auth service with its request code; the
        // child-screen check further down runs whatever this callback reports.
        authService.checkGoogleActivityResult(requestCode, data) { ok, errorCode, message ->
            if (ok) {
                this@LoginActivity.openApp()
            } else {
                // A cancelled sign-in ends here with no log and no toast.
                if (errorCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                    return@checkGoogleActivityResult
                }

                // Code 10 gets a "developer error" label only in the log line; the toast shows the
                // service's message or the generic Google error string.
                val errorCodeTitle = if (errorCode == 10) "$errorCode (developer error)" else "$errorCode"
                Log.w(TAG, "Error to login with Google. Code = $errorCodeTitle")

                Toast.makeText(
                    this@LoginActivity,
                    message ?: getString(R.string.error_sign_in_google),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        // A child screen may have signed the user in
        if ((requestCode == SignupActivity.REQUEST_CODE || requestCode == PasswordRecoveryActivity.REQUEST_CODE)
            && resultCode == Activity.RESULT_OK
        ) {
            // RESULT_OK alone is not enough: the app opens only if the auth service now reports a
            // logged-in user.
            if (this.authService.isLoggedIn()) {
                this.openApp()
            }
        }
    }

    fun openApp() {
        val intent = Intent(this@LoginActivity, MainActivity::class.java)
        // setFlags replaces any existing flags before the adds; NEW_TASK with CLEAR_TASK clears
        // the current task, so Back from MainActivity does not return here.
        intent
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    private val onButtonRecovery = View.OnClickListener { _ ->
        startActivityForResult<PasswordRecoveryActivity>(335)
    }

    /**
     * Phone and password are read as raw text at click time; the result callback either shows an
     * alert or opens the app.
     */
    private val onButtonSignIn = View.OnClickListener { _ ->
        this@LoginActivity.authService.startOwnSignIn(
            this@LoginActivity,
            inputPhone.text.toString(),
            inputPassword.text.toString()
        ) { ok, message ->

            if (!ok)
                // When the service gives no message, the alert falls back to the generic login
                // error string.
                alert {
                    title(R.string.login_error_title)
                    message(message ?: this@LoginActivity.getString(R.string.login_error_message))
                }.show()
            else {
                this@LoginActivity.openApp()
            }
        }
    }

    private val onButtonSignUp = View.OnClickListener { _ ->
        startActivityForResult<SignupActivity>(SignupActivity.REQUEST_CODE)
    }

    private val onButtonSignInGoogle: View.OnClickListener = View.OnClickListener { _ ->
        this@LoginActivity.authService.startGoogleActivitySignIn(this@LoginActivity)
    }
}
