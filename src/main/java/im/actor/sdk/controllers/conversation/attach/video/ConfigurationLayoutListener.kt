package im.actor.sdk.controllers.conversation.attach.video

import android.view.View
import android.view.ViewTreeObserver

/**
 * Once the trimmer is laid out again after a configuration change, its handles and indicator
 * are put back at their positions and its frames are made for the new size.
 */
class ConfigurationLayoutListener(
    private val view: View,
    private val trimmerFragment: VideoTrimmerFragment
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        trimmerFragment.onStartChanged(trimmerFragment.startPosition, false)
        trimmerFragment.onEndChanged(trimmerFragment.endPosition, false)
        trimmerFragment.onIndicatorChanged(trimmerFragment.indicatorPercent, false)
        trimmerFragment.showThumbnails()
    }
}
