package im.actor.core.modules.workspace.storage

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A yearly occasion on month/day of its calendarType (a CalendarType id), as the collection data
 * sends it. Every field has a default so Gson can build it from partial JSON.
 */
@Entity(tableName = "occasions")
data class OccasionModel(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val calendarType: Int = 0,
    val month: Int = 0,
    val day: Int = 0,
    val isHoliday: Boolean = false,
    val persianDescription: String = "",
    val englishDescription: String = ""
)
