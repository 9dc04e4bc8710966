/*
 * Keeps at most one progress dialog in a shared static slot. show dismisses any current dialog,
 * then creates, stores and shows a new one. hide and close dismiss it and clear the slot.
 */
package ru.seltatro.citybus2.components

import android.app.ProgressDialog
import android.content.Context
import android.util.Log
import ru.seltatro.citybus2.R

public class WaitDialog {
    companion object {
        private var current: ProgressDialog? = null

        // messageId == -1 means the default "wait" message
        fun show(context: Context, messageId: Int = -1, cancelable: Boolean = false): ProgressDialog {
            // A second show without a close replaces the first dialog instead of stacking a new
            // one over it.
            if (null != current) {
                current!!.dismiss()
                current = null
            }

            val message = context.getString(if (messageId == -1) R.string.label_wait else messageId)
            val dialog = ProgressDialog(context)
            dialog.setMessage(message)
            dialog.setCancelable(cancelable)
            dialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small)
            current = dialog
            current!!.show()

            return current!!
        }

        fun hide() {
            close()
        }

        fun close() {
            // Closing when nothing is shown only logs a warning and returns.
            if (null == current) {
                Log.w("WaitDialog", "Попытка закрыть несуществующее окно")

                return
            }

            current!!.dismiss()
            current = null
        }
    }
}
