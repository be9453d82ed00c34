package im.actor.core.modules.education.controller

import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

/**
 * Waits for the description's first layout pass (its line count is known only then), stops
 * listening and lets DescriptionResizeTask truncate or expand it.
 */
internal class DescriptionResizeListener(
    private val descriptionTV: TextView,
    private val fragment: LessonsFragment,
    private val showMore: Boolean,
    private val maxLine: Int,
    private val showMoreBTN: ImageView,
    private val textView: TextView
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        descriptionTV.viewTreeObserver.removeOnGlobalLayoutListener(this)
        DescriptionResizeTask(showMore, descriptionTV, maxLine, showMoreBTN, fragment, textView).run()
    }
}
