package im.actor.core.modules.form.util

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import im.actor.core.modules.form.entity.Category
import im.actor.core.modules.form.entity.DivisionDisplayModel
import im.actor.core.modules.form.entity.displaycondition.DisplayCondition

/**
 * The JSON of a form group's raw messages (categories), of fields' display conditions and of a
 * division field's levels.
 */
object JsonProcessor {
    private const val JSON_DATA_TYPE = "dataType"
    private const val JSON_DATA = "data"
    private const val TYPE_CATEGORY = "category"

    fun toJson(category: Category): String {
        val obj = JsonObject()
        obj.addProperty(JSON_DATA_TYPE, TYPE_CATEGORY)
        obj.add(JSON_DATA, Gson().toJsonTree(category))
        return obj.toString()
    }

    /**
     * The category that json carries, or null for any other message or malformed JSON.
     */
    fun parse(json: String): Category? {
        try {
            val jsonObject = JsonParser.parseString(json).asJsonObject
            if (jsonObject.get(JSON_DATA_TYPE)?.asString == TYPE_CATEGORY) {
                return Gson().fromJson(jsonObject.get(JSON_DATA), Category::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Null for null, blank or malformed JSON.
     */
    fun getDisplayConditionsFromJson(json: String?): DisplayCondition? {
        if (json.isNullOrBlank()) return null
        return try {
            Gson().fromJson(json, DisplayCondition::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getDisplayConditionsJson(displayCondition: DisplayCondition): String {
        return Gson().toJson(displayCondition)
    }

    fun getDisplayFromDivisions(divisions: DivisionDisplayModel): String {
        return Gson().toJson(divisions)
    }

    /**
     * A display that can't be read asks for every level.
     */
    fun getDivisionsFromDisplay(display: String): DivisionDisplayModel {
        return try {
            Gson().fromJson(display, DivisionDisplayModel::class.java)
        } catch (e: Exception) {
            null
        } ?: DivisionDisplayModel(true, true, true, true, true, true)
    }
}
