/*
 * Runs a two-step password recovery screen. The user enters a phone number and requests a code
 * through authService.restore. Its callback hides layoutMain and shows layoutSetPassword. There
 * the user types the code and the new password twice, and these go to authService.setPassword. The
 * screen then closes with RESULT_OK on success or RESULT_CANCELED after a failure alert.
 */
package ru.seltatro.citybus2

import android.app.Activity
import android.view.View

import butterknife.OnClick

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_password_recovery.*
import kotlinx.android.synthetic.main.activity_password_recovery.view.*

import org.jetbrains.anko.alert
import org.jetbrains.anko.toast

import ru.seltatro.citybus2.services.AuthService
import ru.seltatro.citybus2.tools.BaseActivityAbstract

import unnamed.onClick

class PasswordRecoveryActivity : BaseActivityAbstract(R.layout.activity_password_recovery) {

    companion object {
        const val REQUEST_CODE = 667
    }

    @Inject
    lateinit var authService: AuthService

    override fun onInitEvents() {
        // This button is bound by hand through layoutSetPassword, while getCodeButton uses
        // @OnClick.
        layoutSetPassword.setPasswordButton.onClick { onSetPasswordClicked() }

        super.onInitEvents()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation finishes without calling setResult, so the caller gets the platform
        // default, RESULT_CANCELED.
        finish()
        return true
    }

    @OnClick(R.id.getCodeButton)
    internal fun onGetCodeClicked() {
        // Only empty text is rejected; a phone of spaces still reaches restore.
        if (inputPhone.text.isNullOrEmpty()) {
            toast(R.string.phone_number_cant_be_empty)
            return
        }

        authService.restore(this, inputPhone.text.toString()) {
            layoutMain.visibility = View.GONE
            layoutSetPassword.visibility = View.VISIBLE
        }
    }

    internal fun onSetPasswordClicked() {
        // The phone is re-read from the first step's field, which keeps its text while hidden.
        val phone = inputPhone.text
        val password = layoutSetPassword.inputPassword.text.toString()
        val code = layoutSetPassword.inputCode.text

        if (password.isBlank()) {
            toast(R.string.password_cant_be_empty)
            return
        }

        // The password is checked before the code, so a mismatch is reported even when the code is
        // blank.
        if (password != layoutSetPassword.inputPassword2.text.toString()) {
            toast(R.string.passwords_doesnt_match)
            return
        }

        if (code == null || code.isBlank()) {
            toast(R.string.restore_code_cant_be_empty)
            return
        }

        // An empty error message means the password was set successfully
        authService.setPassword(this, phone.toString(), password, code.toString()) { error_message ->
            if (error_message.isNullOrEmpty()) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                alert {
                    title(R.string.password_not_setted)
                    message(error_message!!)
                    positiveButton(R.string.btn_continue){
                        // After a failure the screen closes rather than letting the user retry.
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }
                }.show()
            }
        }

    }
}
