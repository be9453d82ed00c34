package im.actor.core.modules.project.controller

import android.view.View
import com.google.android.flexbox.FlexboxLayout
import im.actor.sdk.util.view.OvalValueView
import im.actor.sdk.util.visible

/**
 * Puts a date picked for a task's start or due date on its chip: the chip shows it and the empty
 * placeholder beside it stops taking the row and its taps. Dismissing changes nothing.
 */
class ShowDatePickerCallback(private val view: OvalValueView, private val emptyView: View) :
    OnDatePickerJobDone {

    override fun onDatePicked(dateInMillis: Long) {
        view.date = dateInMillis
        view.visible()
        emptyView.isEnabled = false
        (emptyView.layoutParams as? FlexboxLayout.LayoutParams)?.let {
            it.flexGrow = 0f
            emptyView.layoutParams = it
        }
    }

    override fun onDismissed() {
    }
}
