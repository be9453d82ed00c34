/*
 * Wraps showcase entities in a JSON object that holds a dataType tag and the entity's Gson tree
 * under data, and turns such strings back into the matching entity. toJson writes tags for three
 * classes only, while parse reads six tags, returning null for anything it cannot match.
 */
package im.actor.core.modules.showcase.util

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import im.actor.core.modules.showcase.entity.Category
import im.actor.core.modules.showcase.entity.CategoryItem
import im.actor.core.modules.showcase.entity.Row
import im.actor.core.modules.showcase.entity.RowItem
import im.actor.core.modules.showcase.entity.Showcase
import im.actor.core.modules.showcase.entity.Slide

public object JsonProcessor {
    private const val JSON_DATA_TYPE = "dataType"
    private const val JSON_DATA = "data"

    /**
     * The dataType tag lets parse pick the class.
     */
    public fun toJson(src: Any): String {
        val obj = JsonObject()
        // Only Showcase, Row and RowItem get a tag. Any other object is written with data alone,
        // so parse returns null for it.
        when (src) {
            is Showcase -> obj.addProperty(JSON_DATA_TYPE, "admin_showcase")
            is Row -> obj.addProperty(JSON_DATA_TYPE, "admin_row")
            is RowItem -> obj.addProperty(JSON_DATA_TYPE, "admin_row_item")
        }
        // The entity is serialized with a default Gson, field by field.
        obj.add(JSON_DATA, Gson().toJsonTree(src))
        return obj.toString()
    }

    /**
     * Malformed JSON, a missing or unknown dataType, or a Gson failure all yield null.
     */
    public fun parse(json: String?): Any? {
        try {
            // Valid JSON that is not an object, such as an array, throws at asJsonObject and ends
            // in the catch.
            val jsonObject = JsonParser.parseString(json).asJsonObject
            val data = jsonObject.get(JSON_DATA)
            val gson = Gson()
            // A missing dataType key gives a null element, so asString throws into the catch. An
            // unmatched tag falls past the when to the final null.
            when (jsonObject.get(JSON_DATA_TYPE).asString) {
                "admin_showcase" -> return gson.fromJson(data, Showcase::class.java)
                "admin_row" -> return gson.fromJson(data, Row::class.java)
                "admin_row_item" -> return gson.fromJson(data, RowItem::class.java)
                "admin_category" -> return gson.fromJson(data, Category::class.java)
                "admin_category_item" -> return gson.fromJson(data, CategoryItem::class.java)
                "admin_slide" -> return gson.fromJson(data, Slide::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
