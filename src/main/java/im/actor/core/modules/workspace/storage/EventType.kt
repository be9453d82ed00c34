/*
 * Event categories, each with a stored id, a color resource and a label; getColor turns the
 * resource into a color for the given context.
 */
package im.actor.core.modules.workspace.storage

import android.content.Context

import im.actor.sdk.R
import im.actor.sdk.util.getColorCompat

enum class EventType(val id: Int, val color: Int,val calendarDisplayName: String) {
    PROJECT_TASK(1, R.color.material_primary,"Tasks"),
    MEETING(2, R.color.material_primary_yellow,"Meetings"),
    EXAM(3, R.color.material_primary_green,"Exams"),
    CUSTOM(4, R.color.material_primary_purple,"Others");

    fun getColor(context: Context) = context.getColorCompat(color)
}
