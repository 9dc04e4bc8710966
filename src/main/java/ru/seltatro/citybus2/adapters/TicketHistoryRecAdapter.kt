/*
 * Shows a paged ticket history in a RecyclerView, with a date header row before each day's ticket
 * rows. update clears the list for a date and loads the first page. Binding a row near the end
 * calls loadNext, which asks TicketsApi for the next page, appends it and lets reformItems rebuild
 * the headers. The isLoading and isEnded flags are shared across these calls: they stop
 * overlapping requests and stop paging after an empty or failed page. onDate must be set through
 * update before any load reads it.
 */
package ru.seltatro.citybus2.adapters

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlinx.android.synthetic.main.item_ticket_history.view.*
import kotlinx.android.synthetic.main.item_ticket_history_date.view.*

import org.joda.time.DateTime

import ru.seltatro.citybus2.R
import ru.seltatro.citybus2.services.remote.TicketsApi
import ru.seltatro.citybus2.services.remote.model.TicketInfoViewModel
import ru.seltatro.citybus2.tools.VehicleTool

import unnamed.invoke
import unnamed.toMoneyString

class TicketHistoryRecAdapter(
        private val countPerPage: Int,
        private val ticketsApi: TicketsApi,
        private val activity: Activity,
        private val onSelect: (TicketInfoViewModel) -> Unit
) : RecyclerView.Adapter<TicketHistoryRecAdapter.TicketHistoryRecView>() {

    /**
     * Assigned only in update; until then items is empty, so no bind can reach loadNext.
     */
    private lateinit var onDate: DateTime

    private var items: MutableList<ITicketHistoryData> = mutableListOf()
    private val preloadCount = 5
    private var isEnded = false
    private var isLoading = false

    override fun getItemCount(): Int {
        return items.count()
    }

    override fun onBindViewHolder(holder: TicketHistoryRecView, position: Int) {
        // Example: with 20 items and preloadCount 5, binding position 16 gives 16 - 1 + 5 = 20 >=
        // 20, so the fifth-last row starts the next load.
        if (position - 1 + preloadCount >= itemCount && !isLoading) {
            loadNext()
        }
        holder.bind(items[position], onSelect)
    }

    /**
     * The returned codes must match the cases in onCreateViewHolder: 0 for a ticket, 1 for a
     * header.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is TicketHistoryDataInfo -> 0
            is TicketHistoryDataHeader -> 1
            else -> throw IllegalArgumentException("unknown data type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketHistoryRecView {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ticket_history, parent, false)
                TicketHistoryRecView(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ticket_history_date, parent, false)
                TicketHistoryRecView(view)
            }
            else -> throw IllegalArgumentException("unknown data view type")
        }
    }

    /**
     * While a request is running the call is ignored, so the new date is dropped. Emptying items
     * first makes the next offset 0.
     */
    fun update(onDate: DateTime) {
        if (isLoading) {
            return
        }
        this.onDate = onDate
        items = mutableListOf()
        notifyDataSetChanged()
        isEnded = false
        loadNext()
    }

    private fun loadNext() {
        if (isEnded) {
            Log.d(javaClass.simpleName, "is ended")
            return
        }
        isLoading = true

        // Offset is the number of tickets already loaded, date headers excluded
        val startWith = this.items.filter { it.type == TicketHistoryDataType.Info }.count()
        ticketsApi.ticketsHistoryGet(countPerPage, startWith, this.onDate)
                .invoke(activity) {
                    // A failed page marks the list as ended, and only update clears that flag
                    // again.
                    onFailure {
                        isEnded = true
                        notifyDataSetChanged()
                    }
                    onSuccess {
                        if (it == null || it.count() == 0) {
                            isEnded = true
                            notifyDataSetChanged()
                        } else {
                            // New tickets are added after any existing headers; reformItems then
                            // removes and rebuilds all headers.
                            items.addAll(it.map { TicketHistoryDataInfo(it) })
                            reformItems()
                            notifyDataSetChanged()
                        }
                    }
                    onComplete {
                        // isLoading is reset only in this callback, so further loads stay blocked
                        // until it runs.
                        isLoading = false
                    }
                }
    }

    // Rebuilds the list with a date header before each day's tickets
    internal fun reformItems() {
        val temp = mutableListOf<ITicketHistoryData>()
        // Keeps only the ticket entries, in their current order, which drops every old header.
        temp.addAll(items.filterIsInstance<TicketHistoryDataInfo>())
        items.clear()
        items.addAll(temp)
        temp.clear()

        var lastDate = ""
        for (item in items) {
            // After the first pass every entry is a ticket, so this cast succeeds.
            val info = item as? TicketHistoryDataInfo ?: return

            val curDate = info.data.dateSold.toString("dd.MM.yyyy")
            // Only adjacent tickets are grouped. Sale dates 01.03, 01.03, 02.03 give header 01.03,
            // two tickets, header 02.03, one ticket. A date that comes back later in the list gets
            // a second header.
            if (lastDate != curDate) {
                lastDate = curDate
                temp.add(TicketHistoryDataHeader(lastDate))
            }
            temp.add(info)
        }

        items.clear()
        items.addAll(temp)
    }

    /**
     * The Info value is what loadNext counts to work out the request offset.
     */
    enum class TicketHistoryDataType {
        DateHeader,
        Info
    }

    interface ITicketHistoryData {
        val type: TicketHistoryDataType
    }

    data class TicketHistoryDataInfo(
            val data: TicketInfoViewModel,
            override val type: TicketHistoryDataType = TicketHistoryDataType.Info) : ITicketHistoryData

    data class TicketHistoryDataHeader(
            val date: String,
            override val type: TicketHistoryDataType = TicketHistoryDataType.DateHeader) : ITicketHistoryData

    /**
     * One holder class serves both layouts. bind reads the views of whichever layout
     * onCreateViewHolder inflated for the item's type.
     */
    class TicketHistoryRecView(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: ITicketHistoryData, onSelect: (TicketInfoViewModel) -> Unit) {
            when (item) {
                is TicketHistoryDataInfo -> {
                    itemView.titleTextView.text = "${VehicleTool.getTitle(item.data.vehicleType)} № ${item.data.routeNumber}"
                    itemView.descTextView.text = "${item.data.ticketsCount} шт, " + item.data.sumActual.toMoneyString() + " ₽"

                    // Only ticket rows get a click listener. Holders are reused per view type, so
                    // header rows never pick one up.
                    itemView.setOnClickListener { onSelect(item.data) }
                }
                is TicketHistoryDataHeader -> {
                    itemView.dateTextView.text = item.date
                }
                else -> throw IllegalArgumentException("unknown ticket history data type")
            }
        }
    }
}
