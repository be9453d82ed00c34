package im.actor.core.modules.education.controller

import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

/**
 * Waits for the description's first layout pass (its line count is known only then), stops
 * listening and lets DescriptionResizeTask truncate or expand it.
 */
internal class DescriptionResizeListener(
    private val thisApply: TextView,
    private val fragment: LessonsFragment,
    private val showMore: Boolean,
    private val maxLine: Int,
    private val showMoreBTN: ImageView,
    private val textView: TextView
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        thisApply.viewTreeObserver.removeOnGlobalLayoutListener(this)
        DescriptionResizeTask(showMore, thisApply, maxLine, showMoreBTN, fragment, textView).run()
    }
}
