/*
 * Builds an AlertDialog showing one sold ticket: carrier, passenger count, price, ticket number,
 * route, sale time and vehicle registration, plus a refund status label and a return button. The
 * refund state decides whether the label shows and what it says; the return button appears only
 * while a refund is allowed and none is recorded. show() keeps the created dialog in dlg. The
 * return button hands dlg to DialogTicketReturn, which can then close this dialog after a
 * successful request.
 */
package ru.seltatro.citybus2.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import ru.seltatro.citybus2.R
import ru.seltatro.citybus2.fragments.TicketsHistoryFragment
import ru.seltatro.citybus2.services.remote.model.TicketInfoViewModel
import unnamed.toMoneyString

class DialogTicketHistory(private val activity: Activity, private val historyFragment: TicketsHistoryFragment, private val data: TicketInfoViewModel) :
    AlertDialog.Builder(activity)
{
    /**
     * Inflated with no parent because setView at the end of init attaches it to the dialog.
     */
    private val view: View = activity.layoutInflater.inflate(R.layout.dialog_ticket_history_v2, null)
    /**
     * Assigned only in show(). The return button's click reads it, so that button works only after
     * show() has run.
     */
    private lateinit var dlg: AlertDialog

    init
    {
        view.findViewById<TextView>(R.id.carrierNameText).text = data.carrier

        view.findViewById<TextView>(R.id.passengersCountText).text = data.ticketsCount.toString()
        view.findViewById<TextView>(R.id.ticketPriceText).text = "${data.sumActual.toMoneyString()} ₽"

        view.findViewById<TextView>(R.id.ticketNumberTextView).text = data.ticketNumber
        view.findViewById<TextView>(R.id.textRouteName).text = data.routeNumber

        view.findViewById<TextView>(R.id.dateTextView).text = data.dateSold.toString("d MMMM, HH:mm")

        view.findViewById<TextView>(R.id.gosNumberText).text = data.vehicleRegNumber

        // The show-ticket button is always hidden in this dialog.
        view.findViewById<Button>(R.id.btnShowTicket).visibility = View.GONE

        //Если возврат запрошен то выводим соотвествующую надпись и не показываем кнопку "Оформить возрат"
        view.findViewById<TextView>(R.id.returnStatusText).visibility = View.VISIBLE
        // The label is made visible first; any state other than the three listed, including null,
        // hides it again.
        when (data.refundState)
        {
            TicketInfoViewModel.RefundStateEnum.REQUESTED -> view.findViewById<TextView>(R.id.returnStatusText).text =
                activity.getString(R.string.ticket_return_status_requested)
            TicketInfoViewModel.RefundStateEnum.ACCEPTED  -> view.findViewById<TextView>(R.id.returnStatusText).text =
                activity.getString(R.string.ticket_return_status_accepted)
            TicketInfoViewModel.RefundStateEnum.DECLINED  -> view.findViewById<TextView>(R.id.returnStatusText).text =
                activity.getString(R.string.ticket_return_status_declined)
            else                       -> view.findViewById<TextView>(R.id.returnStatusText).visibility = View.GONE
        }

        if (showReturnButton(data))
        {
            view.findViewById<Button>(R.id.btnReturnTicket)
                .apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        // Only the constructor is called, because DialogTicketReturn shows itself
                        // from its own init.
                        DialogTicketReturn(activity, historyFragment, dlg, data)
                    }
                }
        }
        else
        {
            view.findViewById<Button>(R.id.btnReturnTicket).visibility = View.GONE
        }

        view.findViewById<LinearLayout>(R.id.currentTicketLayout).visibility = View.VISIBLE

        setView(view)
    }

    private fun showReturnButton(data: TicketInfoViewModel): Boolean
    {
        // A ticket with any recorded refund state (requested, accepted or declined) gets no
        // button, even if a refund is allowed.
        return  data.isRefundAllowed && data.refundState == null
    }

    override fun show(): AlertDialog
    {
        dlg = super.show()
        // Runs after super.show(), because the dialog's window only exists once the dialog is
        // shown.
        dlg.window.setBackgroundDrawableResource(android.R.color.transparent)
        return dlg
    }
}
