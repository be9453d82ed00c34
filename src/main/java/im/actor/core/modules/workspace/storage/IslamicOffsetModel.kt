package im.actor.core.modules.workspace.storage

import androidx.room.Entity

/**
 * How one Hijri month as observed differs from the arithmetic one: its real length and the days
 * to add to an arithmetic day of it.
 */
@Entity(tableName = "islamic_offsets", primaryKeys = ["year", "month"])
data class IslamicOffsetModel(
    val year: Int = 0,
    val month: Int = 0,
    val numberOfRealDays: Int = 0,
    val differenceOffset: Int = 0
)
