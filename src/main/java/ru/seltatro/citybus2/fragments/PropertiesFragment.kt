/*
 * Lets the user change their password and email. Dependencies are injected in onCreate, before
 * onViewCreated runs updateView, which reads UserService to fill in the password and email rows;
 * clicks on those rows open dialogs. The password dialog checks its three fields and stays open on
 * bad input before calling PassengerApi. The email dialog posts the new address, and only on
 * success stores it in UserService and redraws the rows.
 */
package ru.seltatro.citybus2.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import javax.inject.Inject

import org.jetbrains.anko.toast

import ru.seltatro.citybus2.R
import ru.seltatro.citybus2.components.InputDialog
import ru.seltatro.citybus2.di.MyApp
import ru.seltatro.citybus2.services.UserService
import ru.seltatro.citybus2.services.remote.PassengerApi
import ru.seltatro.citybus2.tools.BaseFragmentAbstract

import unnamed.invoke
import unnamed.onClick

class PropertiesFragment : BaseFragmentAbstract() {
    /**
     * Both fields are lateinit and are set by the inject call in onCreate; reading them before
     * that throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var passengerApi: PassengerApi
    @Inject lateinit var userService: UserService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyApp.instance.component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_properties, container, false)
    }

    /**
     * Reads the fragment's view, so it works only once the view exists. It is rerun after a
     * successful email save so the row shows the new address.
     */
    fun updateView() {
        view.findViewById<TextView>(R.id.prop_password_desc).apply {
            visibility = if (userService.isGoogleLogged) View.VISIBLE else View.GONE
        }

        // A null and an empty email both show the placeholder text instead of the address.
        if (userService.checkEmail.isNullOrEmpty()) {
            view.findViewById<TextView>(R.id.prop_set_email_desc).apply {
                text = getString(R.string.prop_email_empty)
            }
        } else {
            view.findViewById<TextView>(R.id.prop_set_email_desc).apply {
                text = userService.checkEmail
            }
        }
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateView()
        this.view.findViewById<LinearLayout>(R.id.prop_password).onClick {
            onClickPropPassword()
        }
        this.view.findViewById<LinearLayout>(R.id.prop_email).onClick {
            onClickPropEmail()
        }
    }

    fun onClickPropPassword() {
        // Google-logged users get a toast and no dialog.
        if(userService.isGoogleLogged) {
            activity.toast(R.string.prop_password_google_disabled)
            return
        }

        val view = activity.layoutInflater.inflate(R.layout.dialog_change_password, null)
        // The positive button gets a null listener here. The real listener is set in
        // setOnShowListener, because getButton returns the button only once the dialog is shown.
        val dialog = AlertDialog.Builder(activity).setView(view)
                .setTitle(R.string.prop_change_password)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss()  }
                .create()
        dialog.apply {
            setOnShowListener {
                getButton(DialogInterface.BUTTON_POSITIVE).apply {
                    // use custom event to avoid auto-hide on dialog confirmed.
                    // the dialog is hidden only when the input is valid.
                    setOnClickListener {
                        val oldPass = view.findViewById<EditText>(R.id.password0).text.toString()
                        val newPass = view.findViewById<EditText>(R.id.password1).text.toString()
                        val confirmPass = view.findViewById<EditText>(R.id.password2).text.toString()
                        // Checks run in order, empty fields first and then a mismatch. For
                        // example, "a", "b", "c" passes the first check but fails the second. Each
                        // failure opens a separate message dialog while this one stays open.
                        if (oldPass.isEmpty() || newPass.isEmpty() || confirmPass.isEmpty()) {
                            AlertDialog.Builder(context).setMessage(R.string.prop_change_password_empty).show()
                        } else if(newPass != confirmPass) {
                            AlertDialog.Builder(context).setMessage(R.string.prop_change_password_diff).show()
                        } else {
                            // The dialog is dismissed right after the request is started, without
                            // waiting for the result; only success is handled here.
                            passengerApi.changePasswordPost(oldPass, newPass).invoke(this@PropertiesFragment.context) {
                                onSuccess {
                                    activity.toast(R.string.prop_change_password_success)
                                }
                            }
                            dialog.dismiss()
                        }
                    }
                }
            }
            // Opens the dialog with the soft keyboard forced visible.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            show()
        }
    }

    fun onClickPropEmail() {
        val dialog = InputDialog(activity)
                .setHint(R.string.prop_set_email)
                .setValue(userService.checkEmail ?: "")
                .setPositiveButton(R.string.save) { dialog, email ->
                    passengerApi.setEmailPost(email).invoke(context) {
                        onSuccess {
                            activity.toast(R.string.prop_email_success)
                            userService.updateCheckEmail(email)
                            updateView()
                        }
                    }
                    dialog.dismiss()
                }.create()
        dialog.apply {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            show()
        }
    }
}
