/*
 * Wraps Transaction, Source and Tag objects in a JSON envelope that holds a dataType tag and a
 * data payload. It also unwraps such an envelope back into the matching class with Gson. toJson
 * and parse share the tag strings, so they must change together.
 */
package im.actor.core.modules.finance.util

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import im.actor.core.modules.finance.entity.Source
import im.actor.core.modules.finance.entity.Tag
import im.actor.core.modules.finance.entity.Transaction

public object JsonProcessor{
    private const val JSON_DATA_TYPE = "dataType"
    private const val JSON_DATA = "data"

    public fun toJson(src: Any): String {
        val obj = JsonObject()
        if (src is Transaction) {
            obj.addProperty(JSON_DATA_TYPE, "transaction")
        } else if (src is Source) {
            obj.addProperty(JSON_DATA_TYPE, "admin_source")
        } else if (src is Tag) {
            obj.addProperty(JSON_DATA_TYPE, "admin_tag")
        }
        // Any other type is still serialized under data but has no dataType, so parse returns null
        // for it.
        obj.add(JSON_DATA, Gson().toJsonTree(src))
        return obj.toString()
    }

    public fun parse(json: String): Any? {
        try {
            val jsonObject = JsonParser.parseString(json).asJsonObject

            val data = jsonObject.get(JSON_DATA)
            val gson = Gson()
            // Malformed JSON, a missing dataType or a failed Gson conversion throws and is caught
            // below. An unknown tag falls through the when. Both cases end in null.
            when (jsonObject.get(JSON_DATA_TYPE).asString) {
                "transaction" -> {
                    return gson.fromJson(data, Transaction::class.java)
                }
                "admin_source" -> {
                    return gson.fromJson(data, Source::class.java)
                }
                "admin_tag" -> {
                    return gson.fromJson(data, Tag::class.java)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
