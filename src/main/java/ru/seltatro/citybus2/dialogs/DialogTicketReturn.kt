/*
 * Builds and immediately shows a confirmation dialog that asks for a refund reason for one ticket.
 * As a TextWatcher on the reason field, it rechecks on every edit whether the OK button should be
 * enabled. OK sends the ticket id and reason through the history fragment's ticketsApi. On failure
 * it closes only itself. On success it refreshes the fragment, closes itself and the history
 * dialog, and shows the response.
 */
package ru.seltatro.citybus2.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import java.util.UUID
import ru.seltatro.citybus2.R
import ru.seltatro.citybus2.fragments.TicketsHistoryFragment
import ru.seltatro.citybus2.services.remote.model.TicketInfoViewModel
import unnamed.invoke

class DialogTicketReturn(
    private val activity: Activity,
    private val historyFragment: TicketsHistoryFragment,
    private val dialogTicketHistory: AlertDialog,
    private val data: TicketInfoViewModel) :
    AlertDialog.Builder(activity), TextWatcher
{
    private val view: View = activity.layoutInflater.inflate(R.layout.dialog_ticket_return, null)
    private lateinit var dlg: AlertDialog

    init
    {
        view.findViewById<TextView>(R.id.msg).text = "Оформить заявку на возврат билета?"
        // Registers this object as the watcher, so onTextChanged runs on each edit.
        view.findViewById<EditText>(R.id.reasonText).addTextChangedListener(this)
        view.findViewById<Button>(R.id.okButton).setOnClickListener {
            requestTicketRefund(data.id, view.findViewById<EditText>(R.id.reasonText).text.toString())
        }
        view.findViewById<Button>(R.id.cancelButton).setOnClickListener {
            dlg.cancel()
        }
        // The field starts empty, so OK starts disabled.
        checkReasonText()
        setView(view)
        // Shown from init, so constructing this class opens the dialog; the button listeners read
        // dlg only when clicked, after it is set.
        dlg = show()
    }

    override fun afterTextChanged(s: Editable?)
    {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
    {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
    {
        checkReasonText()
    }

    private fun checkReasonText()
    {
        view.findViewById<Button>(R.id.okButton).apply {
            // Any non-empty text, even only spaces, enables OK.
            isEnabled = view.findViewById<EditText>(R.id.reasonText).text.toString().isNotEmpty()
        }
    }

    private fun requestTicketRefund(ticketId: UUID, reason: String)
    {
        historyFragment.ticketsApi.requestTicketRefundPost(ticketId, reason)(activity) {
            onFailure {
                dlg.dismiss()
            }
            onSuccess {
                historyFragment.updateData()
                dlg.dismiss()
                dialogTicketHistory.dismiss()
                historyFragment.showInfo(it!!)
            }
        }
    }
}
