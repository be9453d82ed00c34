/*
 * Room converters that store the list columns as Gson JSON text and parse that text back into
 * lists.
 */
package im.actor.core.utils.loadhistory.storage

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object LoadHistoryTypeConverters {

    @TypeConverter
    fun longListToString(list: List<Long>?): String {
        // Null and empty lists are both stored as an empty string, and a blank string reads back
        // as null, so an empty list comes back as null.
        if (list == null || list.isEmpty()){
            return ""
        }
        return Gson().toJson(list)
    }

    @TypeConverter
    fun stringToLongList(json: String?): List<Long>? {
        if (json.isNullOrBlank()) {
            return null
        }
        // The TypeToken keeps the element type that erasure would otherwise drop, so Gson builds a
        // List<Long> rather than a list of its default number type.
        val listType = object : TypeToken<List<Long>>() {}.type
        return Gson().fromJson(json, listType)
    }

    @TypeConverter
    fun stringListToString(list: List<String>?): String {
        if (list == null || list.isEmpty()){
            return ""
        }
        return Gson().toJson(list)
    }

    @TypeConverter
    fun stringToStringList(json: String?): List<String>? {
        if (json.isNullOrBlank()) {
            return null
        }
        val listType = object : TypeToken<List<String>>() {}.type
        return Gson().fromJson(json, listType)
    }

}
