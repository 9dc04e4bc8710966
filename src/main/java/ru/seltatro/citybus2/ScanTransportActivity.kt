/*
 * Reads a transport barcode from the camera preview with ZBar, or takes a number typed by hand,
 * and opens BuyTicketActivity with that code. onCreate first requires a saved bank card.
 * startScanner then checks the camera permission, and prepareScanner builds the ImageScanner
 * before scannerResumeScan opens the camera. The flags scannerPrepared and scannerStarted control
 * when the camera is opened and released across onResume, onPause, the manual-entry dialog and
 * each successful scan. The result of the purchase screen becomes this activity's result, and the
 * activity then finishes.
 */
package ru.seltatro.citybus2

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.hardware.Camera.PreviewCallback
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.text.InputType
import android.view.View

import butterknife.OnClick

import com.microsoft.appcenter.analytics.Analytics

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_scan_transport.*

import me.dm7.barcodescanner.core.CameraUtils

import net.sourceforge.zbar.Image
import net.sourceforge.zbar.ImageScanner

import org.jetbrains.anko.alert

import ru.seltatro.citybus2.components.InputDialog
import ru.seltatro.citybus2.services.BankService
import ru.seltatro.citybus2.services.UserService
import ru.seltatro.citybus2.tools.BaseActivityAbstract

class ScanTransportActivity() : BaseActivityAbstract(R.layout.activity_scan_transport) {

    private val TAG = "ScanTransportActivity"

    @Inject
    lateinit var bankService: BankService
    @Inject
    lateinit var userService: UserService

    private var camera: Camera? = null
    private lateinit var cameraPreview: CameraPreview
    private var scannerPrepared = false
    private var scannerStarted = false

    private lateinit var scanner: ImageScanner
    /**
     * Runs for each preview frame, wrapping the bytes as a Y800 image of the current preview size.
     * When scanImage returns 0 the frame is dropped. Otherwise scanning is paused first, which
     * clears this callback, and then only the first result's data is sent on.
     */
    val previewCallback: PreviewCallback = PreviewCallback({ bs, camera ->
        val size = camera.parameters.previewSize
        val barcode = Image(size.width, size.height, "Y800")
        barcode.setData(bs)
        val found = scanner.scanImage(barcode)
        if (found == 0) return@PreviewCallback

        scannerPauseScan()
        openBuyTicket(scanner.results.first().data)
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a saved card, the dialog either starts the add-card flow, whose answer is
        // handled in onActivityResult, or closes the screen. The scanner is not started on this
        // path.
        if (userService.savedBankCard == null) {
            alert {
                message(R.string.bank_card_required_or_add)
                cancellable(false)

                positiveButton(R.string.btn_yes) { bankService.openAddBankCard(this@ScanTransportActivity) }
                negativeButton(R.string.btn_no) {
                    dismiss()
                    finish()
                }
            }.show()
            return
        }

        startScanner()
    }

    private fun startScanner() {
        val hasPerm = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
        // When permission is missing, the rationale dialog is shown first if the system asks for
        // it. In both cases the answer arrives in onRequestPermissionsResult.
        if (hasPerm != PackageManager.PERMISSION_GRANTED) {
            val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA)
            if (showRationale) {
                AlertDialog.Builder(this)
                        .setMessage(R.string.camera_permissions_required)
                        .setPositiveButton(R.string.continue_title, { d, w -> requestPerms() })
                        .setCancelable(false)
                        .show()
            } else {
                requestPerms()
            }
        } else {
            prepareScanner()
        }
    }


    private fun requestPerms() {
        ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.CAMERA), PERM_CAMERA)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == PERM_CAMERA) {
            // An empty grantResults counts as a denial and closes the screen.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                prepareScanner()
            } else {
                finish()
            }
        }
    }

    /**
     * Both scannerResumeScan and scannerPauseScan do nothing until scannerPrepared is set here.
     * The density of 3 on both axes makes ZBar scan every third row and column.
     */
    fun prepareScanner() {
        scanner = ImageScanner()
        scanner.setConfig(0, net.sourceforge.zbar.Config.X_DENSITY, 3)
        scanner.setConfig(0, net.sourceforge.zbar.Config.Y_DENSITY, 3)

        scannerPrepared = true
        scannerResumeScan()
    }

    override fun onResume() {
        super.onResume()

        scannerResumeScan()
    }

    override fun onPause() {
        scannerPauseScan()
        super.onPause()
    }

    private fun scannerResumeScan() {
        // The camera is opened only after preparation and only when it is not already running. If
        // no camera instance is returned, the event is logged and the placeholder view is shown.
        // scannerStarted stays false, so the next onResume tries again.
        if (scannerPrepared && !scannerStarted) {
            if (camera == null) {
                camera = CameraUtils.getCameraInstance()
                if (camera != null) {
                    cameraPreview = CameraPreview(this, camera!!, previewCallback, ::safeAutoFocus)

                    scannerView.removeAllViews()
                    scannerView.addView(cameraPreview)
                    scannerView.visibility = View.VISIBLE
                    noCameraView.visibility = View.GONE
                    scannerStarted = true
                } else {
                    Analytics.trackEvent("Camera NULL: getDefaultCameraId=${CameraUtils.getDefaultCameraId()}, " +
                            "Camera.getNumberOfCameras=${Camera.getNumberOfCameras()}")
                    scannerView.visibility = View.GONE
                    noCameraView.visibility = View.VISIBLE
                    scannerStarted = false
                }
            } else {
                // The camera is already held, so the scanner is only marked as running.
                scannerStarted = true
            }
        }
    }

    private fun scannerPauseScan() {
        if (scannerPrepared && scannerStarted) {
            // The preview callback is cleared before release so that no further frames are
            // delivered. camera is set to null, so the next resume opens a fresh instance.
            camera!!.setPreviewCallback(null)
            camera!!.release()
            camera = null
            scannerStarted = false
        }
    }


    val autoFocusHandler = Handler()
    /**
     * This forms the autofocus loop. safeAutoFocus starts a focus, the callback posts this tick
     * 3000 ms later, and the tick focuses again only while the scanner is started. This lets the
     * loop stop after a pause.
     */
    val autoFocusHandlerTick = Runnable {
        if (scannerStarted) safeAutoFocus()
    }
    val autoFocusCallback = Camera.AutoFocusCallback { success, camera -> scheduleAutoFocus() }

    fun scheduleAutoFocus() {
        autoFocusHandler.postDelayed(autoFocusHandlerTick, 3000)
    }
    fun safeAutoFocus() {
        try {
            camera!!.autoFocus(autoFocusCallback)
        } catch (ex: RuntimeException) {
            // Schedule the next try.
            scheduleAutoFocus()
        }
    }

    /**
     * The purchase result is passed up and the activity finishes. bankService.onActivityResult is
     * called for every request code. Its callback closes the screen if there is still no card, and
     * otherwise restarts the permission and scanner flow.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == BuyTicketActivity.REQUEST_CODE) {
            setResult(resultCode)
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }

        bankService.onActivityResult(requestCode, this, {
            if (userService.savedBankCard == null)
                finish()
            else
                startScanner()
        })
    }


    @OnClick(R.id.enterCodeManualButton)
    internal fun onManualEnterClicked() {
        // Scanning stays paused while the dialog is open. Cancel resumes it, and OK opens the
        // purchase with the typed text.
        scannerPauseScan()
        InputDialog(this)
                .setHint(R.string.hint_enter_code)
                .setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED)
                .setPositiveButton(android.R.string.ok, { di, text -> openBuyTicket(text) })
                .setNegativeButton(android.R.string.cancel, DialogInterface.OnClickListener { di, w ->
                    scannerResumeScan()
                    di.dismiss()
                })
                .setCancelable(false)
                .show()
    }


    /**
     * The request code lets onActivityResult recognise the purchase result.
     */
    private fun openBuyTicket(code: String) {
        start(BuyTicketActivity::class.java, { intent ->
            intent.putExtra(BuyTicketActivity.EXTRA_BARCODE, code)
        }, BuyTicketActivity.REQUEST_CODE)
    }


    companion object {
        var REQUEST_CODE = 12555
            private set
        var PERM_CAMERA = 3235
            private set
    }
}
