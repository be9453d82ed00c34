package im.actor.core.modules.config.storage

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object BrandConfigsConverter {

    /**
     * The group account prices are kept as a JSON object of group type to price.
     */
    @TypeConverter
    fun mapToString(map: Map<String, Long>?): String? {
        if (map == null) {
            return null
        }
        return Gson().toJson(map)
    }

    @TypeConverter
    fun stringToMap(json: String?): Map<String, Long> {
        if (json.isNullOrBlank()) {
            return emptyMap()
        }
        val mapType = object : TypeToken<Map<String, Long>>() {}.type
        return Gson().fromJson(json, mapType)
    }
}
