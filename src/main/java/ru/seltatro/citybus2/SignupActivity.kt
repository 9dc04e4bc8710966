/*
 * Runs a two-step phone signup. Tapping get-code asks authService to register the number, and its
 * callback swaps the main layout for the set-password layout. There the password, its repeat and
 * the code are checked on the device before authService.setPassword is called. The phone number is
 * read again from inputPhone in the second step, so that field must keep its value. When the
 * activity closes with RESULT_OK, a caller that started it with REQUEST_CODE can detect success.
 */
package ru.seltatro.citybus2

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

import butterknife.OnClick

import javax.inject.Inject

import org.jetbrains.anko.toast

import ru.seltatro.citybus2.services.AuthService
import ru.seltatro.citybus2.tools.BaseActivityAbstract

import unnamed.onClick

class SignupActivity: BaseActivityAbstract(R.layout.activity_signup) {

    @Inject lateinit var authService: AuthService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The button inside layoutSetPassword is given the registration caption here, because this
        // screen reuses it as the final signup button.
        findViewById<View>(R.id.layoutSetPassword).findViewById<Button>(R.id.setPasswordButton).text = getText(R.string.btn_registration)
    }

    override fun onInitEvents() {
        // This button is wired by hand, while getCodeButton is bound through the @OnClick
        // annotation.
        findViewById<View>(R.id.layoutSetPassword).findViewById<Button>(R.id.setPasswordButton).onClick { onSetPasswordClicked() }
        super.onInitEvents()
    }

    /**
     * Up navigation closes the screen without setting a result, so a caller sees Android's default
     * RESULT_CANCELED.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    @OnClick(R.id.getCodeButton)
    internal fun onGetCodeClicked() {

        // Only an empty field is rejected here. No format check runs before the number goes to
        // register.
        if(findViewById<EditText>(R.id.inputPhone).text.isNullOrEmpty()) {
            this.toast(R.string.phone_number_cant_be_empty)
            return
        }

        // The switch to the password step happens only when register invokes this callback. Until
        // then the main layout stays visible.
        authService.register(this, findViewById<EditText>(R.id.inputPhone).text.toString()) {
            findViewById<LinearLayout>(R.id.layoutMain).visibility = View.GONE
            findViewById<View>(R.id.layoutSetPassword).visibility = View.VISIBLE
        }
    }

    internal fun onSetPasswordClicked() {
        val phone = findViewById<EditText>(R.id.inputPhone).text
        val password1 = findViewById<View>(R.id.layoutSetPassword).findViewById<EditText>(R.id.inputPassword).text?.toString()
        val password2 = findViewById<View>(R.id.layoutSetPassword).findViewById<EditText>(R.id.inputPassword2).text?.toString()
        val code = findViewById<View>(R.id.layoutSetPassword).findViewById<EditText>(R.id.inputCode).text

        if(password1.isNullOrBlank()) {
            this.toast(R.string.password_cant_be_empty)
            return
        }
        // password1 is known to be non-blank here, so a null or different repeat, such as "abc"
        // against "abd", fails this check.
        if(password1 != password2) {
            this.toast(R.string.passwords_doesnt_match)
            return
        }
        if(code.isNullOrBlank()) {
            this.toast(R.string.restore_code_cant_be_empty)
            return
        }

        // An empty message means the password was set successfully
        authService.setPassword(this, phone.toString(), password1.toString(), code.toString()) { message ->
            if(message.isNullOrEmpty()) {
                // Any non-empty message leaves the screen open, and it is not shown here.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

    }

    companion object {
        const val REQUEST_CODE: Int = 335
    }
}
