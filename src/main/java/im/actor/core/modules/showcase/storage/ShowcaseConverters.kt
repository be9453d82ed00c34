/*
 * Converts Media and lists of role ids to JSON strings for Room columns and back again, using a
 * new Gson on each call. A null value passes through as null in both directions.
 */
package im.actor.core.modules.showcase.storage

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.modules.showcase.entity.Media

/**
 * Row item columns kept as JSON text.
 */
object ShowcaseConverters {

    @TypeConverter
    fun mediaToString(media: Media?): String? = media?.let { Gson().toJson(it) }

    @TypeConverter
    fun stringToMedia(json: String?): Media? = json?.let { Gson().fromJson(it, Media::class.java) }

    @TypeConverter
    fun listToString(list: List<String>?): String? = list?.let { Gson().toJson(it) }

    /**
     * The TypeToken keeps the String element type, which erasure would drop from a plain List
     * class.
     */
    @TypeConverter
    fun stringToList(json: String?): List<String>? =
        json?.let { Gson().fromJson(it, object : TypeToken<List<String>>() {}.type) }
}
