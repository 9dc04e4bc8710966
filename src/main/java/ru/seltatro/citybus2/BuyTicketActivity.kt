/*
 * Shows the price of a ticket identified by a barcode, lets the user change the quantity and
 * payment method, then buys it and polls the sale status until it ends. onCreate loads the price
 * in the background, wraps it in BuyTicketData and renders it with updateView. The count and type
 * handlers change data and re-render. onBuyClick posts the purchase, and onCheckTicket dispatches
 * on the status. INPROGRESS schedules checkTicket, which queries the last sale and returns to
 * onCheckTicket, so the loop runs until a final status. Every outcome closes the WaitDialog and
 * finishes the screen, with RESULT_OK on success or RESULT_CANCELED on rejection.
 */
package ru.seltatro.citybus2

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.util.Log
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.OnClick
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import org.jetbrains.anko.alert
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import ru.seltatro.citybus2.components.WaitDialog
import ru.seltatro.citybus2.models.BuyTicketData
import ru.seltatro.citybus2.models.NameWithId
import ru.seltatro.citybus2.services.UserService
import ru.seltatro.citybus2.services.remote.ApiErrorException
import ru.seltatro.citybus2.services.remote.TicketsApi
import ru.seltatro.citybus2.services.remote.model.TicketInfoViewModel
import ru.seltatro.citybus2.services.remote.model.TicketSaleInfoViewModel
import ru.seltatro.citybus2.tools.BaseActivityAbstract
import ru.seltatro.citybus2.tools.getDeviceId as DeviceId
import ru.seltatro.citybus2.tools.LocationTool
import ru.seltatro.citybus2.tools.PermissionsTool
import ru.seltatro.citybus2.tools.VehicleTool
import unnamed.invoke
import unnamed.toMoneyString

class BuyTicketActivity() : BaseActivityAbstract(R.layout.activity_buy_ticket) {
    companion object {
        var REQUEST_CODE = 17913
            private set

        /**
         * Intent extra key whose value onCreate reads as the barcode sent to both the price
         * request and the purchase.
         */
        var EXTRA_BARCODE = "EXTRA_BARCODE"
            private set
    }

    @Inject
    lateinit var ticketsApi: TicketsApi
    @Inject
    lateinit var userService: UserService

    private val TAG = "BuyTicketActivity"


    lateinit var barCode: String
    /**
     * Assigned only when the price response arrives, so updateView and the click handlers depend
     * on that response having loaded.
     */
    lateinit var data: BuyTicketData

    /**
     * Alternates the row layout in addInfo and is reset by updateView, so the first row always
     * uses item_buy_info_even, the second item_buy_info_odd, and so on.
     */
    private var infoItemIsEven = false

    val locationTool = LocationTool()

    lateinit var permissionsTool: PermissionsTool

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WaitDialog.show(this)

        barCode = intent.getStringExtra(BuyTicketActivity.EXTRA_BARCODE)

        // The sale carries the location: the permission is asked for once, and tracking runs
        // while the screen is shown (onResume to onPause) once it is granted.
        permissionsTool = PermissionsTool(this).check(R.string.location_permissions_required,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (it == PermissionsTool.PermsResult.Success) locationTool.start()
        }

        // The request uses a blocking execute(), so it runs off the main thread, and every view or
        // dialog change is posted back with uiThread.
        doAsync {
            try {
                // A null body is turned into an exception that lands in the generic catch below
                // and shows error_remote_unhandled.
                val remoteInfo = ticketsApi.calculatePriceGet(barCode).execute().body() ?: throw NullPointerException("remote response is empty")

                uiThread {
                    this@BuyTicketActivity.data = BuyTicketData(remoteInfo)

                    this@BuyTicketActivity.updateView()
                }
            } catch (ex: ApiErrorException) {
                uiThread {
                    // Both error dialogs cannot be cancelled, and OK finishes the activity, so the
                    // screen never stays open without data.
                    AlertDialog.Builder(it)
                            .setMessage(ex.message)
                            .setPositiveButton(android.R.string.ok, { _, _ -> it.finish() })
                            .setCancelable(false)
                            .show()
                }
            } catch (ex: Exception) {
                Log.d(TAG, ex.message ?: ex.toString())

                uiThread {
                    AlertDialog.Builder(it)
                            .setMessage(R.string.error_remote_unhandled)
                            .setPositiveButton(android.R.string.ok, { _, _ -> it.finish() })
                            .setCancelable(false)
                            .show()
                }
            } finally {
                // Closes the dialog opened at the start of onCreate on success and on either
                // failure.
                uiThread {
                    WaitDialog.close()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Restarts tracking each time the screen returns, but only once permission is already
        // granted; the first grant is handled by the callback in onCreate.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            locationTool.start()
    }

    override fun onPause() {
        super.onPause()

        locationTool.stop()
    }

    private fun updateView() {
        findViewById<TextView>(R.id.textRouteName).text = VehicleTool.getTitle(data.remote.vehicleType) + " №" + data.remote.routeNumber

        findViewById<TextView>(R.id.textTicketsCount).text = data.count.toString()

        findViewById<TextView>(R.id.textPrice).text = data.price.sumActual.toDouble().toMoneyString()

        // Rows are cleared before being re-added, so repeated updateView calls do not duplicate
        // them.
        findViewById<LinearLayout>(R.id.layoutInfo).removeAllViews()
        infoItemIsEven = false

        data.remote.routeName?.apply { addInfo(getString(R.string.ticket_route), this) }
        data.remote.carrier.apply { addInfo(getString(R.string.ticket_carrier), this) }
        // The discount row appears only for a positive discount and uses a plain rouble suffix
        // instead of toMoneyString.
        if (data.price.sumDiscount > 0) addInfo(getString(R.string.discount), "${data.price.sumDiscount} руб.")
        data.price.description?.apply { addInfo(getString(R.string.ticket_desc), this) }
    }

    private fun addInfo(title: String, value: String) {
        val view = layoutInflater.inflate(if (infoItemIsEven) R.layout.item_buy_info_odd else R.layout.item_buy_info_even, null)

        view.findViewById<TextView>(R.id.titleTextView).text = title + ":"
        view.findViewById<TextView>(R.id.valueTextView).text = value

        infoItemIsEven = !infoItemIsEven

        findViewById<LinearLayout>(R.id.layoutInfo).addView(view)
    }

    @OnClick(R.id.btnTicketDown)
    internal fun onCountDownClick() {
        // Keeps count within countMin..countMax, stepping to the next quantity offered for the
        // method. The buttons do nothing at the bounds.
        if (data.count <= data.countMin) return

        // Takes the largest quantity below the current one that the selected method offers; with
        // quantities 1, 2, 5 and 10, a count of 5 becomes 2.
        data.count = data.remote.paymentCalculations.filter { it.quantity < data.count && it.methods.any { it.id == data.payMethodId } }.maxOf { it.quantity }

        this.updateView()
    }

    @OnClick(R.id.btnTicketUp)
    internal fun onCountUpClick() {
        if (data.count >= data.countMax) return

        // Takes the smallest larger quantity for the method; with quantities 1, 2, 5 and 10, a
        // count of 5 becomes 10.
        data.count = data.remote.paymentCalculations.filter { it.quantity > data.count && it.methods.any { it.id == data.payMethodId } }.minOf { it.quantity }

        this.updateView()
    }

    @OnClick(R.id.btnTicketType)
    internal fun onTicketTypeClicked() {
        val adapter = ArrayAdapter<NameWithId>(this, android.R.layout.select_dialog_item)
        data.remote.paymentMethods.forEach { item ->
            adapter.add(NameWithId(item.title, item.id))
        }

        AlertDialog.Builder(this)
                .setTitle("Выберите тип")
                .setAdapter(adapter, { _, which ->
                    val item = adapter.getItem(which)
                    // Only the method id is stored; the count is left as it is, and updateView
                    // re-renders from data.
                    data.payMethodId = item.id

                    this.updateView()
                })
                .show()
    }

    @OnClick(R.id.btnBuy)
    internal fun onBuyClick() {
        // Read once before the request; it is null when there is no fix yet or tracking never
        // started, and then both coordinates are sent as null.
        val lastLocation = locationTool.lastLocation

        WaitDialog.show(this)

        ticketsApi.buyPost(
                barCode,
                data.count,
                data.price.sumActual,
                data.payMethodId,
                userService.savedBankCard?.cardId,
                lastLocation?.latitude?.toFloat(), lastLocation?.longitude?.toFloat(),
                userService.currentTicket?.id,
                DeviceId()
        ).invoke(this) {
            // The WaitDialog opened before the call stays up through polling and is closed only by
            // onCompleteBuy, onErrorBuy or onFailureBuy.
            showWaitDialog = false

            onFailure { onFailureBuy(it) }

            // A successful response with no body is treated as an error by throwing.
            onSuccess { onCheckTicket(it ?: throw NullPointerException()) }
        }
    }

    // Polls the status of the last sale once after the given delay
    private fun checkTicket(timerDelaySeconds: Long = 3) {
        // With the default delay, 3 seconds becomes 3000 ms.
        val timerDelayMillisecond = 1000 * timerDelaySeconds
        Log.d(javaClass.simpleName, "prepare timer: $timerDelaySeconds seconds")

        // Timer(false) runs the task on a non-daemon thread, and each poll creates a new Timer,
        // cancelled by its task so the thread ends after the one run.
        val timer = Timer(false)

        timer.schedule(object : TimerTask() {
            override fun run() {
                // Cancelling from inside the task lets this run finish and then ends the timer's
                // thread, so nothing repeats.
                timer.cancel()
                Log.d(javaClass.simpleName, "release timer: $timerDelaySeconds seconds")

                // Looks up the sale by device id, not by barcode; the result goes back through
                // onCheckTicket, so each INPROGRESS answer schedules another check 3 seconds
                // later.
                ticketsApi.lastSaleInfoGet(DeviceId()).invoke(this@BuyTicketActivity) {
                    showWaitDialog = false

                    onFailure { onFailureBuy(it) }

                    onSuccess {
                        // A null body stops the loop without calling onCheckTicket.
                        it ?: return@onSuccess

                        onCheckTicket(it)
                    }
                }
            }
        }, timerDelayMillisecond)
    }

    private fun onCheckTicket(response: TicketSaleInfoViewModel) {
        // FINISHED and the two error statuses end the purchase, INPROGRESS polls again, and any
        // other value throws.
        when(response.status) {
            TicketSaleInfoViewModel.StatusEnum.FINISHED -> onCompleteBuy(response.ticket)
            TicketSaleInfoViewModel.StatusEnum.BANKERROR, TicketSaleInfoViewModel.StatusEnum.ERROR -> onErrorBuy(response)
            TicketSaleInfoViewModel.StatusEnum.INPROGRESS -> checkTicket()
            else -> throw IllegalArgumentException("unknown status of response: ${response.status}")
        }
    }

    private fun onErrorBuy(response: TicketSaleInfoViewModel) {
        WaitDialog.close()

        alert {
            message(R.string.buy_ticket_rejected)

            positiveButton(R.string.btn_continue) {
                this@BuyTicketActivity.setResult(Activity.RESULT_CANCELED)
                this@BuyTicketActivity.finish()
            }
        }.show()
    }

    private fun onCompleteBuy(ticket: TicketInfoViewModel) {
        // The stored ticket's id is what buyPost sends as the current ticket on the next purchase.
        this.userService.currentTicket = ticket

        WaitDialog.close()

        this.setResult(Activity.RESULT_OK)
        this.finish()
    }

    private fun onFailureBuy(ex: ApiErrorException) {
        WaitDialog.close()

        alert {
            // Falls back to the generic remote error text when the exception carries no message.
            message(ex.message ?: this@BuyTicketActivity.getString(R.string.error_remote_unhandled))

            positiveButton(R.string.btn_continue) {
                this@BuyTicketActivity.setResult(Activity.RESULT_CANCELED)
                this@BuyTicketActivity.finish()
            }
        }.show()
    }
}
