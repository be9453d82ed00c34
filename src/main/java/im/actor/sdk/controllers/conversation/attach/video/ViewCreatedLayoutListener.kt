package im.actor.sdk.controllers.conversation.attach.video

import android.view.View
import android.view.ViewTreeObserver

/**
 * Once the trimmer is first laid out (its strip has a size), it gets its frames.
 */
class ViewCreatedLayoutListener(
    private val view: View,
    private val trimmerFragment: VideoTrimmerFragment
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        trimmerFragment.showThumbnails()
    }
}
