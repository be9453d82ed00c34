/*
 * Shows a description TextView either as a preview cut to maxLine lines or as its full text, which
 * is read back from the view's tag. It also sets the arrow button so that each click restores the
 * full text, asks the fragment to resize again in the opposite mode, and rotates the arrow.
 */
package im.actor.core.modules.education.controller

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.MaterialInterpolator

internal class DescriptionResizeTask(
    private val showMore: Boolean,
    private val descriptionTV: TextView,
    private val maxLine: Int,
    private val showMoreBTN: ImageView,
    private val fragment: LessonsFragment,
    private val textView: TextView
) {
    fun run() {
        val text: String
        if (showMore) {
            if (descriptionTV.lineCount <= maxLine) {
                showMoreBTN.gone()
                return
            }
            showMoreBTN.visible()
            // Line index maxLine - 1 is the last line kept; for example, with maxLine 3 and that
            // line ending at 120, the first 117 characters are kept and "..." is added.
            val lineEndIndex = descriptionTV.layout.getLineEnd(maxLine - 1)
            text =
                descriptionTV.text.subSequence(0, lineEndIndex - "...".length).toString() + "..."
        } else {
            text = descriptionTV.tag.toString()
        }
        showMoreBTN.setOnClickListener { view: View ->
            descriptionTV.text = descriptionTV.tag.toString()
            fragment.makeDescriptionResizable(
                textView, showMoreBTN, !showMore, maxLine
            )
            view.clearAnimation()
            view.animate().setInterpolator(MaterialInterpolator())
                .setDuration(500)
                .rotation(if (showMore) 180f else 0f).start()
            descriptionTV.requestLayout()
        }
        descriptionTV.text = text
    }
}
