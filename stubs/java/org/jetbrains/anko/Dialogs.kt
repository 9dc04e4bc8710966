// Stand-in for Anko (org.jetbrains.anko), which is not served: only the old (0.9-style) alert builder this app calls.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/** Fills an [AlertDialogBuilder] with [init]; call [AlertDialogBuilder.show] to show the dialog. */
fun Context.alert(init: AlertDialogBuilder.() -> Unit): AlertDialogBuilder = AlertDialogBuilder(this).apply { init() }

/** Anko 0.9's alert builder over android.app.AlertDialog.Builder. */
class AlertDialogBuilder(ctx: Context) {
    private val builder = AlertDialog.Builder(ctx)

    fun title(title: Int) {
        builder.setTitle(title)
    }

    fun message(message: Int) {
        builder.setMessage(message)
    }

    fun message(message: CharSequence) {
        builder.setMessage(message)
    }

    fun cancellable(value: Boolean) {
        builder.setCancelable(value)
    }

    /** The callback runs with the dialog as receiver; the dialog then closes as usual. */
    fun positiveButton(textResource: Int = android.R.string.ok, callback: DialogInterface.() -> Unit = {}) {
        builder.setPositiveButton(textResource) { dialog, _ -> dialog.callback() }
    }

    fun negativeButton(textResource: Int = android.R.string.cancel, callback: DialogInterface.() -> Unit = {}) {
        builder.setNegativeButton(textResource) { dialog, _ -> dialog.callback() }
    }

    /** A list of entries; the callback gets the index of the one tapped. */
    fun items(items: Array<CharSequence>, callback: (index: Int) -> Unit) {
        builder.setItems(items) { _, which -> callback(which) }
    }

    /** Creates and shows the dialog, and returns it. */
    fun show(): AlertDialog = builder.create().apply { show() }
}
