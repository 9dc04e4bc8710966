package ru.seltatro.citybus2

import android.content.Context
import android.hardware.Camera
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView

/** A basic Camera preview class  */
class CameraPreview(context: Context, private val camera: Camera, private val previewCallback: Camera.PreviewCallback, private var safeAutoFocus: () -> Unit) : SurfaceView(context), SurfaceHolder.Callback {
    private val mHolder: SurfaceHolder
    private val TAG = "CameraPreview"

    init {
        // Install a SurfaceHolder.Callback so we get notified when the underlying surface is created and destroyed.
        mHolder = getHolder()
        mHolder.addCallback(this)
        // Older platforms need push buffers for a camera preview surface; newer ones ignore this
        // setting.
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
    }

    override fun surfaceCreated(holder: SurfaceHolder?) {
        // The Surface has been created, now tell the camera where to draw the preview.
        try {
            camera.setPreviewDisplay(holder)
        } catch (e: Exception) {
            Log.d("DBG", "Error setting camera preview: " + e.message)
        }

    }

    override fun surfaceDestroyed(holder: SurfaceHolder?) {
        // Nothing to do here.
    }

    override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
        // If your preview can change or rotate, take care of those events here.
        // Make sure to stop the preview before resizing or reformatting it.
        if (mHolder.getSurface() == null) {
            // preview surface does not exist
            return
        }

        // stop preview before making changes
        try {
            // The preview must be stopped before its size or display is changed.
            camera.stopPreview()
        } catch (e: Exception) {
            // ignore: tried to stop a non-existent preview
        }

        try {
            // get Camera parameters
            val parameters = camera.parameters
            val sizes = parameters.supportedPreviewSizes

            // The first supported size is taken as is. An empty list throws here and is caught
            // below, so the preview is not started.
            var optimalSize: Camera.Size? = sizes.first()

            optimalSize?.let {
                // set Camera parameters
                val camParams = camera.parameters
                camParams.setPreviewSize(it.width, it.height)
                camera.parameters = camParams
            }

            if (optimalSize == null) {
                optimalSize = camera.parameters.previewSize
            }

            fixLayoutSize(optimalSize!!, width, height)

            // start preview with new settings
            camera.setDisplayOrientation(90)
            camera.setPreviewDisplay(mHolder)
            camera.setPreviewCallback(previewCallback)
            camera.startPreview()

            val fMode = camera.parameters.supportedFocusModes

            if (fMode != null && fMode.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                // Autofocus is requested once now and again each time the camera reports focus
                // movement.
                camera.setAutoFocusMoveCallback(object : Camera.AutoFocusMoveCallback {
                    override fun onAutoFocusMoving(start: Boolean, camera: Camera) {
                        safeAutoFocus()
                    }
                })
                safeAutoFocus()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error starting camera preview: " + e.message)
        }

    }

    /**
     * The view is scaled so it covers the surface on both axes, overflowing on one. A 1280x720
     * preview on a 1080x2000 surface gives k = max(1.5625, 1.5), so the view is 1125x2000.
     */
    private fun fixLayoutSize(cameraPreviewSize: Camera.Size, maxWidth: Int, maxHeight: Int) {
        //Для портретной ориентации
        val k = Math.max(maxHeight.toFloat() / cameraPreviewSize.width, maxWidth.toFloat() / cameraPreviewSize.height)
        val params = layoutParams
        params.width = Math.round(cameraPreviewSize.height * k)
        params.height = Math.round(cameraPreviewSize.width * k)
        layoutParams = params
    }

    /**
     * This picks the size whose ratio is within 0.05 of w/h and whose height is closest to h. If
     * none matches, it ignores the ratio. It returns null for a null or empty list.
     */
    private fun getOptimalPreviewSize(sizes: List<Camera.Size>?, w: Int, h: Int): Camera.Size? {
        val ASPECT_TOLERANCE = 0.05
        val targetRatio = w.toDouble() / h
        if (sizes == null)
            return null

        var optimalSize: Camera.Size? = null
        var minDiff = Double.MAX_VALUE

        val targetHeight = h

        // Try to find an size match aspect ratio and size
        for (size in sizes) {
            val ratio = size.width.toDouble() / size.height
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
                continue

            // A strict comparison keeps the first of equally close sizes.
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size
                minDiff = Math.abs(size.height.toDouble() - targetHeight)
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE
            for (size in sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size
                    minDiff = Math.abs(size.height.toDouble() - targetHeight)
                }
            }
        }
        return optimalSize
    }

}
