/*
 * Wraps an alert dialog builder around one text field inflated from a layout. Chainable setters
 * configure that field, and the positive button hands the field's text to a callback. show()
 * creates the dialog and asks for the soft keyboard to open with it.
 */
package ru.seltatro.citybus2.components

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.WindowManager
import android.widget.EditText
import ru.seltatro.citybus2.R

class InputDialog (val activity: Activity) : AlertDialog.Builder(activity) {
    private val input: EditText

    init {
        val view = activity.layoutInflater.inflate(R.layout.dialog_input, null);

        // The field is looked up before setView hands the view to the builder, so the setters
        // below can reach it.
        input = view.findViewById(R.id.editText)
        setView(view)
    }

    fun setInputType(inputType: Int): InputDialog {
        this.input.inputType = inputType

        return this
    }

    fun setHint(hintId: Int): InputDialog {
        this.input.hint = activity.getText(hintId)

        return this
    }

    fun setValue(value: Any): InputDialog {
        this.input.setText(value.toString())

        return this
    }

    /**
     * The text is read at click time, so edits made after setValue reach the callback.
     */
    fun setPositiveButton(titleId: Int, callback: (dialog: DialogInterface, value: String) -> Unit): InputDialog {
        this.setPositiveButton(titleId, DialogInterface.OnClickListener { dialog, _ ->
            callback(dialog, input.text.toString())
        })

        return this
    }

    /**
     * The dialog is created first so its window's soft input mode can be set before it appears.
     */
    override fun show(): AlertDialog {
        val dialog = create()
        // Open the soft keyboard together with the dialog
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.show()

        return dialog
    }
}
