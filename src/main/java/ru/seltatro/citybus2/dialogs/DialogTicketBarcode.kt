/*
 * Builds a dialog that shows a ticket as a QR code next to a list of ticket details, with an
 * optional countdown that closes it. The constructor renders the QR bitmap and fills the detail
 * rows, and a tap on the view switches between the code and the details. show() raises screen
 * brightness, remembering the old level for the dismiss listener to restore, and starts the
 * countdown if ttlSeconds is positive. Dismissal sets canceled, which ends the background
 * countdown loop and stops it from dismissing again.
 */
package ru.seltatro.citybus2.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Bitmap
import android.util.DisplayMetrics
import android.view.View

import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter

import kotlinx.android.synthetic.main.dialog_ticket_barcode.view.*
import kotlinx.android.synthetic.main.item_ticket_info2_even.view.*

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.Seconds

import ru.seltatro.citybus2.R
import ru.seltatro.citybus2.services.remote.model.TicketInfoViewModel
import ru.seltatro.citybus2.tools.ScreenBrightness
import ru.seltatro.citybus2.tools.VehicleTool

import unnamed.toMoneyString

class DialogTicketBarcode(private val activity: Activity, private val data: TicketInfoViewModel, private val qrCodeString: String, private val ttlSeconds: Int = 0) : AlertDialog.Builder(activity) {
    /**
     * Written by the dismiss listener and read by the countdown loop on a background thread.
     */
    var canceled: Boolean = false
    private val view : View

    init {
        this.view = activity.layoutInflater.inflate(R.layout.dialog_ticket_barcode, null)

        if (ttlSeconds > 0) {
            view.timerLayout.visibility = View.VISIBLE
        }

        val displaymetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displaymetrics)
        val width = displaymetrics.widthPixels
        // Both sides use the screen width, so the code is square and fills the width.
        val height = displaymetrics.widthPixels

        val matrix = MultiFormatWriter().encode(qrCodeString, BarcodeFormat.QR_CODE, width, height);

        // Render the QR code matrix as black and white pixels
        val pixels = IntArray(matrix.width*matrix.height)
        for (y in 0 until matrix.height) {
            val offset = y * matrix.width
            for (x in 0 until matrix.width) {
                // Set modules become opaque black and all others opaque white, one ARGB value per
                // pixel in row-major order.
                pixels[offset + x] = if (matrix.get(x, y)) 0xFF000000.toInt() else 0xFFFFFFFF.toInt()
            }
        }
        val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, matrix.width, 0, 0, matrix.width, matrix.height)
        view.imageView.setImageBitmap(bitmap)

        // Runs for any dismissal, including the countdown's own, and restores the brightness saved
        // in show().
        setOnDismissListener {
            val window = (it as AlertDialog).window
            ScreenBrightness(window).set(initialBrightness)
            canceled = true
        }

        view.setOnClickListener {
            screenToggle()
        }

        var title = data.carrier
        addInfo("", title)
        title = activity.getString(R.string.ticket_route)
        addInfo(title, data.routeNumber)
        title = activity.getString(R.string.ticket_number)
        addInfo(title, data.ticketNumber)
        title = activity.getString(R.string.ticket_sum)
        addInfo(title, data.sumActual.toMoneyString(), R.drawable.ic_rub2)
        val minutes = Duration(data.dateSold, DateTime.now()).standardMinutes
        // Whole minutes are truncated: a ticket sold 90 seconds ago shows "1 мин.", and one sold
        // 30 seconds ago shows the resource text.
        val delta = if (minutes > 0) "$minutes мин." else activity.getString(R.string.ticket_time_less_then_minute)
        title = activity.getString(R.string.ticket_time)
        addInfo(title, delta)
        title = VehicleTool.getTitle(data.vehicleType)
        addInfo(title, data.vehicleRegNumber.toLowerCase())

        setView(view)
    }

    private fun screenToggle() {
        view.imageView.visibility = if (view.imageView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        view.layoutInfo.visibility = if (view.layoutInfo.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    private var initialBrightness: Float = 0f
    private var infoItemIsEven: Boolean = false

    /**
     * The brightness is read only after super.show(), because the dialog's window is not available
     * until then.
     */
    override fun show(): AlertDialog {
        val result = super.show()

        initialBrightness = ScreenBrightness(result.window).get()
        ScreenBrightness(result.window).set(ScreenBrightness.MAX)

        if (ttlSeconds > 0) {
            startTimer(result)
        }
        return result
    }

    private fun startTimer(dialog: AlertDialog) {
        val timeStop = DateTime().plusSeconds(ttlSeconds)
        doAsync {
            var secondsRemains: Int
            // Polls four times a second and leaves early once the dialog is dismissed.
            while (timeStop > DateTime() && !canceled) {
                uiThread {
                    secondsRemains = Seconds.secondsBetween(DateTime(), timeStop).seconds
                    // secondsBetween truncates, so 4.6 s left gives 4 and displays " 5". %2d pads
                    // the number to two characters.
                    view.timerTextView.text = String.format("%2d", secondsRemains + 1)
                }
                Thread.sleep(250)
            }
            // The dismiss is posted to the UI thread. It is skipped if the user closed the dialog
            // during the countdown.
            uiThread {
                if (!canceled) {
                    timerCompleted(dialog)
                }
            }
        }
    }

    internal fun timerCompleted(dialog: AlertDialog) {
        dialog.dismiss()
    }


    private fun addInfo(title: String, value: String, icon: Int? = null) {
        // infoItemIsEven picks the layout before it is flipped. The first row uses the even
        // layout, the second uses the odd one, and so on.
        val v = activity.layoutInflater.inflate(if (infoItemIsEven) R.layout.item_ticket_info2_odd else R.layout.item_ticket_info2_even, null)
        if (title.isNotEmpty()) {
            v.titleTextView.text = title + ":"
        } else {
            v.titleTextView.visibility = View.GONE
        }
        v.valueTextView.text = value
        // An icon appears only on rows that use the odd layout. In the constructor's order this is
        // the fourth row, the sum.
        if (infoItemIsEven && icon != null) {
            v.icon.setImageResource(icon)
            v.icon.visibility = View.VISIBLE
        } else {
            v.icon.visibility = View.GONE
        }
        infoItemIsEven = !infoItemIsEven
        view.layoutInfo.addView(v)
    }

}
