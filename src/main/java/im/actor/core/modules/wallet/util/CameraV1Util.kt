package im.actor.core.modules.wallet.util

import android.hardware.Camera
import kotlin.math.abs

object CameraV1Util {

    private const val ASPECT_TOLERANCE = 0.1

    /**
     * Of the camera's preview sizes, the one of the view's aspect (within ASPECT_TOLERANCE) whose
     * height is nearest the view's; the nearest height of any aspect when none has it; null for no
     * sizes.
     */
    fun getOptimalPreviewSize(sizes: List<Camera.Size>?, w: Int, h: Int): Camera.Size? {
        if (sizes.isNullOrEmpty()) return null
        val targetRatio = w.toDouble() / h
        return sizes.filter { abs(it.width.toDouble() / it.height - targetRatio) <= ASPECT_TOLERANCE }
            .minByOrNull { abs(it.height - h) }
            ?: sizes.minByOrNull { abs(it.height - h) }
    }
}
