/*
 * Shows the passenger's linked bank card and current ticket, and passes taps, menu actions and
 * activity results on to the injected services. userService holds the cached savedBankCard and
 * currentTicket, and the two update methods read them to fill the views. passengerApi refreshes
 * that cache from the server. bankService adds and removes cards and reports back through
 * callbacks that redraw the card area. The services are injected in onCreate, so that call must
 * come before any code that touches them.
 */
package ru.seltatro.citybus2.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import butterknife.OnClick

import com.google.firebase.iid.FirebaseInstanceId

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_main.*

import org.jetbrains.anko.alert
import org.jetbrains.anko.toast

import ru.seltatro.citybus2.R
import ru.seltatro.citybus2.ScanTransportActivity
import ru.seltatro.citybus2.di.MyApp
import ru.seltatro.citybus2.dialogs.DialogTicketBarcode
import ru.seltatro.citybus2.services.BankService
import ru.seltatro.citybus2.services.UserService
import ru.seltatro.citybus2.services.remote.PassengerApi
import ru.seltatro.citybus2.services.remote.TicketsApi
import ru.seltatro.citybus2.tools.BaseFragmentAbstract
import ru.seltatro.citybus2.tools.getDeviceId

import unnamed.invoke
import unnamed.isValid
import unnamed.onClick
import unnamed.styledPan
import unnamed.toMoneyString

/**
 * Главный экран. Показывает данные о текущей карте и текущий билет (если он есть)
 */
class MainFragment : BaseFragmentAbstract(R.menu.nav_fragment_main) {
    private val TAG: String = "MainFragment"
    /**
     * The four lateinit services are assigned by the component injection in onCreate; reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var userService: UserService
    @Inject lateinit var bankService: BankService
    @Inject lateinit var passengerApi: PassengerApi
    @Inject lateinit var ticketsApi: TicketsApi

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run before onActivityCreated, because updateView there reads
        // userService.
        MyApp.instance.component.inject(this)

        Log.d("Firebase", "token " + FirebaseInstanceId.getInstance().getToken())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    /**
     * The listeners are attached before control passes to the base class.
     */
    override fun onInitEvents() {
        fab.onClick { onFab() }
        cardLayout.onClick { onCardClicked() }
        swipeRefresh.setOnRefreshListener(onSwipeRefresh)

        super.onInitEvents()
    }

    /**
     * The spinner is cleared as soon as updateAllData returns, not inside its onSuccess callback,
     * so it does not wait for the server reply.
     */
    private val onSwipeRefresh: SwipeRefreshLayout.OnRefreshListener = object : SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            updateAllData()
            swipeRefresh.isRefreshing = false
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The first render uses only what userService already caches; no request is made here.
        updateView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_update -> updateAllData()
            else -> Log.d(TAG, "options menu selected: " + item.title)
        }
        // The base result is returned even after action_update is handled, so this method never
        // itself reports the item as consumed.
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // A scan result redraws only the ticket area, and only when the result code is
            // RESULT_OK.
            ScanTransportActivity.REQUEST_CODE -> {
                Log.d(TAG, "main fragment result: " + resultCode)
                if (resultCode == Activity.RESULT_OK){
                    updateViewTicket()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }

        // Every request code, including the scan one, is also handed to bankService, which decides
        // whether to run the card redraw callback.
        bankService.onActivityResult(requestCode, activity) {
            updateViewBankCard()
        }
    }

    /**
     * With no card, placeholder text replaces the number and expiry date, and the icon and message
     * are hidden.
     */
    private fun updateViewBankCard() {
        if (userService.savedBankCard == null){
            bankCardNo.text = "Нет привязанной карты"
            bankCardMsg.visibility = View.GONE
            bankCardExpireDate.text = "XX/XX"
            bankCardTypeIcon.visibility = View.GONE
        } else {
            bankCardNo.text = userService.savedBankCard?.styledPan()
            bankCardExpireDate.text = userService.savedBankCard?.validity

            // Comparing with true means a null result also counts as invalid, which turns the
            // expiry date red.
            if (userService.savedBankCard?.isValid() == true) {
                bankCardExpireDate.setTextColor(resources.getColor(android.R.color.white))
            } else {
                bankCardExpireDate.setTextColor(resources.getColor(android.R.color.holo_red_dark))
            }

            if (userService.savedBankCard!!.cardType == null) {
                bankCardTypeIcon.visibility = View.GONE
            } else {
                // The type is lowercased before matching, so "VISA" picks the visa icon, an
                // unlisted value such as "diners" gets the empty icon, and a null type hides the
                // icon (handled above).
                val icon = when(userService.savedBankCard!!.cardType!!.toLowerCase()){
                    "mastercard" -> resources.getDrawable(R.drawable.ic_card_mastercard)
                    "unionpay" -> resources.getDrawable(R.drawable.ic_card_unionpay)
                    "jcb" -> resources.getDrawable(R.drawable.ic_card_jcb)
                    "mir" -> resources.getDrawable(R.drawable.ic_card_mir)
                    "amex" -> resources.getDrawable(R.drawable.ic_card_amex)
                    "visa" -> resources.getDrawable(R.drawable.ic_card_visa)
                    "discover" -> resources.getDrawable(R.drawable.ic_card_discover)
                    "maestro" -> resources.getDrawable(R.drawable.ic_card_maestro)
                    else -> resources.getDrawable(R.drawable.ic_card_empty)
                }

                bankCardTypeIcon.visibility = View.VISIBLE
                bankCardTypeIcon.setImageDrawable(icon)
            }

            // The warning appears only when the flag is exactly false; a null flag hides it like
            // true.
            if (userService.savedBankCard?.isRecurrentPaymentsAllowed == false) {
                bankCardMsg.visibility = View.VISIBLE
                bankCardMsg.text = "Рекуррентные платежи невозможны по этой карте"
            } else {
                bankCardMsg.visibility = View.GONE
            }
        }
    }


    private fun updateViewTicket() {
        if (userService.currentTicket == null){
            currentTicketLayout.visibility = View.GONE
            noTicketsLayout.visibility = View.VISIBLE
        } else {
            Log.d(javaClass.simpleName, "Ticket id: " + userService.currentTicket!!.id)
            carrierNameText.text = userService.currentTicket!!.carrier
            passengersCountText.text = userService.currentTicket!!.ticketsCount.toString()
            // The price is formatted by toMoneyString and followed by the rouble sign.
            ticketPriceText.text = userService.currentTicket!!.sumActual.toMoneyString() + " ₽"
            ticketNumberTextView.text = userService.currentTicket!!.ticketNumber
            textRouteName.text = userService.currentTicket!!.routeNumber
            // The pattern gives the day without a leading zero, the full month name and 24-hour
            // time, for example "5 March, 14:30" in an English locale.
            dateTextView.text = userService.currentTicket!!.dateSold.toString("d MMMM, HH:mm")
            gosNumberText.text = userService.currentTicket!!.vehicleRegNumber

            // Whenever a ticket is shown, the return status and return button are hidden.
            returnStatusText.visibility = View.GONE
            btnReturnTicket.visibility = View.GONE

            currentTicketLayout.visibility = View.VISIBLE
            noTicketsLayout.visibility = View.GONE
        }
    }


    internal fun updateView() {
        updateViewBankCard()
        updateViewTicket()
    }

    private fun updateAllData() {
        // Passenger info is requested by device id. A null body leaves the cached state as it was,
        // but the views are still redrawn.
        passengerApi.infoGet(getDeviceId()).invoke(activity) {
            onSuccess {
                if (it != null){
                    userService.update(it)
                }

                updateView()
            }
        }
    }

    internal fun onFab() {
        // Passing REQUEST_CODE lets onActivityResult recognise the scanner's answer.
        getBaseActivity().start(ScanTransportActivity::class.java, ScanTransportActivity.REQUEST_CODE)
    }

    internal fun onCardClicked(){
        // Without a card, a tap goes straight to adding one. Otherwise a two-item menu appears.
        if (userService.savedBankCard == null){
            updateBankCard()
        } else {
            Log.d(javaClass.simpleName, "bank card exist: " + userService.savedBankCard!!.cardId)
            activity.alert {
                title(R.string.bank_card_menu)
                items(arrayOf<CharSequence>(getString(R.string.bank_card_update), getString(R.string.bank_card_delete))){
                    // Index 0 and 1 match the order of the strings in the array above, so changing
                    // that order means changing these branches too.
                    i -> when(i){
                        0 -> updateBankCard()
                        1 -> deleteBankCard()
                        else -> throw IllegalArgumentException("unknown index of menu")
                    }
                }
            }.show()
        }
    }


    internal fun updateBankCard(){
        bankService.openAddBankCard(getBaseActivity())
    }

    internal fun deleteBankCard(){
        // The removal call is skipped when there is no card, and only a warning is logged.
        if (userService.savedBankCard == null){
            Log.w(javaClass.simpleName, "trying to remove empty card")
            return
        }

        // The toast and redraw run in bankService's completion callback, so the card area is
        // refreshed only after the removal finishes.
        bankService.removeCurrentCard(activity) {
            activity.toast(R.string.bank_card_deleted)
            updateViewBankCard()
        }
    }

    @OnClick(R.id.btnShowTicket) internal fun onShowTicket(){
        // Requires a current ticket, because the !! throws when currentTicket is null.
        ticketsApi.ticketBarcodeGet(userService.currentTicket!!.id, getDeviceId()).invoke(activity) {
            // The barcode reply carries a ttl that is passed to the dialog along with the ticket.
            // A null reply shows nothing.
            onSuccess {
                if (it != null) {
                    val ticketDialog = DialogTicketBarcode(activity,
                            data = userService.currentTicket!!,
                            qrCodeString = it.barcode,
                            ttlSeconds = it.ttl)
                    ticketDialog.show()
                }
            }
        }
    }

}
