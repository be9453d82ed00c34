package im.actor.core.modules.wallet.util

import android.content.Context
import android.hardware.Camera
import android.view.SurfaceHolder
import android.view.SurfaceView
import java.io.IOException

class CameraPreview(context: Context, private val mCamera: Camera) : SurfaceView(context), SurfaceHolder.Callback {
    /**
     * SURFACE_TYPE_PUSH_BUFFERS only matters on old Android versions and is ignored on newer ones.
     */
    private val mHolder: SurfaceHolder = holder.apply {

        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        addCallback(this@CameraPreview)
        // deprecated setting
        setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
    }


    override fun surfaceCreated(holder: SurfaceHolder) {
        // The Surface has been created, now tell the camera where to draw the preview.
        try {
            mCamera.setPreviewDisplay(holder)
        } catch (e: IOException) {
            // ignore: the preview display could not be set
        }

    }

    /**
     * This only stops the preview, and the owner of mCamera must release it.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Take care of releasing the Camera preview in your activity.
        mCamera.stopPreview()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, w: Int, h: Int) {
        // If your preview can change or rotate, take care of those events here.
        // Make sure to stop the preview before resizing or reformatting it.

        if (mHolder.surface == null) {
            // preview surface does not exist
            return
        }

        // stop preview before making changes
        try {
            // Preview size may only change while the preview is stopped.
            mCamera.stopPreview()

            // set preview size and make any resize, rotate or
            // reformatting changes here

            val sizeCamera = mCamera.parameters
            val sizes = sizeCamera.supportedPreviewSizes

            // The screen size in pixels guides the choice, and with no match the current preview
            // size stays.
            val optimalSize = CameraV1Util.getOptimalPreviewSize(sizes,
                    resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)

            if (optimalSize != null) {
                sizeCamera.setPreviewSize(
                        optimalSize.width,
                        optimalSize.height
                )
            }

            mCamera.parameters = sizeCamera
        } catch (e: Exception) {
            // ignore: stopping or reconfiguring the preview failed
        }

        // start preview with new settings
        try {
            // This runs even when reconfiguring failed, so the preview resumes with the previous
            // settings.
            mCamera.setPreviewDisplay(mHolder)
            mCamera.startPreview()

        } catch (e: Exception) {
            // ignore: the preview could not be restarted
        }

    }
}
