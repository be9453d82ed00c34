package im.actor.core.modules.workspace.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The column that holds the calendar and the day list under it.
 */
class CalendarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }
}
