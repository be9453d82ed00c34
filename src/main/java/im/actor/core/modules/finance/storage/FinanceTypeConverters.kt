/*
 * Converts id lists to and from Room text columns. Writing joins the values with commas. Reading
 * splits on commas, drops blank pieces and trims the rest before parsing them.
 */
package im.actor.core.modules.finance.storage

import androidx.room.TypeConverter

/**
 * Id lists are stored as comma-separated text (an empty list as empty text).
 */
object FinanceTypeConverters {

    @TypeConverter
    fun longListToString(list: List<Long>?): String? {
        // A null list stays null rather than becoming empty text.
        return list?.joinToString(",")
    }

    @TypeConverter
    fun stringToLongList(value: String?): List<Long> {
        // Null or empty text reads back as an empty list, and "3, 7" gives [3, 7]; a piece that is
        // not a number throws NumberFormatException.
        return value?.split(",")?.filter { it.isNotBlank() }?.map { it.trim().toLong() } ?: listOf()
    }

    @TypeConverter
    fun intListToString(list: List<Int>?): String? {
        return list?.joinToString(",")
    }

    @TypeConverter
    fun stringToIntList(value: String?): List<Int> {
        return value?.split(",")?.filter { it.isNotBlank() }?.map { it.trim().toInt() } ?: listOf()
    }
}
