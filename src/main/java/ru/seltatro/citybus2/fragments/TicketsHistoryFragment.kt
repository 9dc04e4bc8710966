/*
 * Shows the ticket history list for one chosen day. onViewCreated attaches a
 * TicketHistoryRecAdapter to the RecyclerView, and updateData asks that adapter to update for
 * onDate. The calendar menu item changes onDate through a date picker, and the update item reloads
 * for the current onDate. Tapping a row opens DialogTicketHistory. ticketsApi must be injected in
 * onCreate before onViewCreated builds the adapter.
 */
package ru.seltatro.citybus2.fragments

import android.app.DatePickerDialog
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import javax.inject.Inject

import org.joda.time.DateTime

import ru.seltatro.citybus2.R
import ru.seltatro.citybus2.adapters.TicketHistoryRecAdapter
import ru.seltatro.citybus2.di.MyApp
import ru.seltatro.citybus2.dialogs.DialogTicketHistory
import ru.seltatro.citybus2.services.remote.TicketsApi
import ru.seltatro.citybus2.services.remote.model.TicketInfoViewModel
import ru.seltatro.citybus2.tools.BaseFragmentAbstract

class TicketsHistoryFragment : BaseFragmentAbstract(
    titleId = R.string.fragment_title_ticket_history,
    menuOptionsId = R.menu.nav_tickets_history) {

    @Inject
    lateinit var ticketsApi: TicketsApi

    /**
     * Day passed to the adapter; it starts as the current moment and becomes midnight of the
     * picked day once the picker is used.
     */
    var onDate: DateTime = DateTime.now()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tickets_history, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated, so ticketsApi is already set when the adapter is built.
        MyApp.instance.component.inject(this)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // зафигачить адаптер
        val ticketsList = getView()!!.findViewById<RecyclerView>(R.id.ticketsHistoryList)
        val onTicketClick = { data: TicketInfoViewModel ->
            showInfo(data)
        }
        ticketsList.adapter = TicketHistoryRecAdapter(25, ticketsApi, activity, onTicketClick)

        // Must follow the adapter assignment, because updateData casts the list's adapter to
        // TicketHistoryRecAdapter.
        updateData()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Handled items return true, and any other item goes to the base class.
        return when (item?.itemId) {
            R.id.action_calendar -> onCalendarClicked()
            R.id.action_update -> onUpdateClicked()
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun onCalendarClicked(): Boolean {
        // The picker opens on onDate, with its one-based month turned back into the picker's
        // zero-based one, e.g. March (3) becomes 2.
        DatePickerDialog(
            context,
            R.style.DatePickerDialogTheme,
            DatePickerDialog.OnDateSetListener { _, year, month, day ->
                // the picker's month is zero-based, DateTime's is one-based
                onDate = DateTime(year, month + 1, day, 0, 0)
                Log.d(javaClass.simpleName, "DATE:" + onDate)
                updateData()
            }, onDate.year, onDate.monthOfYear - 1, onDate.dayOfMonth).show()

        return true
    }

    private fun onUpdateClicked(): Boolean {
        updateData()
        return true
    }

    fun updateData() {
        // The !! throws if this is called while the fragment has no view.
        val ticketsList = view!!.findViewById<RecyclerView>(R.id.ticketsHistoryList)
        val adapter = ticketsList.adapter as TicketHistoryRecAdapter
        adapter.update(onDate)
    }

    fun showInfo(data: TicketInfoViewModel) {
        val infoDialog = DialogTicketHistory(activity, this, data)
        infoDialog.show()
    }
}
