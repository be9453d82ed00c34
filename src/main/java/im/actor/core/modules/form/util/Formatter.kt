package im.actor.core.modules.form.util

import android.content.Context
import im.actor.sdk.R
import org.json.JSONArray
import org.json.JSONObject

/**
 * Text and JSON helpers of the form module: entry data merged into a schema, fields found by tag,
 * grouped numbers and the names and hints of the element types.
 */
object Formatter {

    /**
     * The schema (a JSON array of elements) with each element's "value" taken from the data (a
     * JSON array of {"tag", "value"}) field of the same tag. Elements without a field keep their
     * own value; fields without an element are dropped. A blank or unreadable schema gives "[]",
     * blank or unreadable data the schema unchanged.
     */
    @JvmStatic
    fun mergeJson(schema: String?, data: String?): String {
        val elements = try {
            if (schema.isNullOrBlank()) return "[]" else JSONArray(schema)
        } catch (e: Exception) {
            return "[]"
        }
        if (data.isNullOrBlank()) return elements.toString()
        val fields = try {
            JSONArray(data)
        } catch (e: Exception) {
            return elements.toString()
        }
        for (i in 0 until elements.length()) {
            val element = elements.optJSONObject(i) ?: continue
            val field = findFieldByTag(fields, element.optString("tag")) ?: continue
            if (field.has("value")) element.put("value", field.opt("value"))
        }
        return elements.toString()
    }

    /**
     * The first object of the array whose "tag" is the given tag.
     */
    @JvmStatic
    fun findFieldByTag(array: JSONArray, tag: String?): JSONObject? {
        return findFieldByTagWithIndex(array, tag).takeIf { it.second >= 0 }?.first
    }

    /**
     * The first object of the array whose "tag" is the given tag, with its index; an empty object
     * and -1 when there is none.
     */
    @JvmStatic
    fun findFieldByTagWithIndex(array: JSONArray, tag: String?): Pair<JSONObject, Int> {
        for (i in 0 until array.length()) {
            val o = array.optJSONObject(i) ?: continue
            if (o.optString("tag") == tag) return Pair(o, i)
        }
        return Pair(JSONObject(), -1)
    }

    /**
     * The number with its integer digits grouped by three with ",", such as "1,234,567.5" (in any
     * script's digits). Any separator already in it is dropped first; a text that is not a number
     * is returned as it is. For text typed by the user (fromInput), every character that is not a
     * digit is dropped, so only a whole number is left.
     */
    @JvmStatic
    fun getSeparatedString(value: String?, fromInput: Boolean): String {
        if (value.isNullOrEmpty()) return ""
        var s = value.replace(",", "").replace("٬", "").trim()
        if (fromInput) s = s.filter { Character.isDigit(it) }
        if (s.isEmpty()) return ""
        val sign = if (s.startsWith("-")) "-" else ""
        if (sign.isNotEmpty()) s = s.substring(1)
        val dot = s.indexOfFirst { it == '.' || it == '٫' }
        val integer = if (dot >= 0) s.substring(0, dot) else s
        val fraction = if (dot >= 0) s.substring(dot) else ""
        if (integer.isEmpty() || !integer.all { Character.isDigit(it) } ||
            !fraction.drop(1).all { Character.isDigit(it) }) return value
        val sb = StringBuilder()
        integer.forEachIndexed { i, c ->
            if (i > 0 && (integer.length - i) % 3 == 0) sb.append(',')
            sb.append(c)
        }
        return sign + sb.toString() + fraction
    }

    /**
     * The name of an element type (see BaseFormElement), "" for an unknown type.
     */
    @JvmStatic
    fun getElementNameByType(context: Context?, type: Int): String {
        val names = context?.resources?.getStringArray(R.array.form_element_names) ?: return ""
        return names.getOrNull(type) ?: ""
    }

    /**
     * What an element type is for, shown in the field editor.
     */
    @JvmStatic
    fun getElementHintByType(context: Context?, type: Int): String {
        val hints = context?.resources?.getStringArray(R.array.form_element_hints) ?: return ""
        return hints.getOrNull(type) ?: ""
    }

    /**
     * The name of a type of the older info-page editor (header, texts, number, date, time, picks
     * and switch), with what it is for when withHint is set.
     */
    @JvmStatic
    fun getElementTypeNameOldList(context: Context?, type: Int, withHint: Boolean): String {
        val name = getElementNameByType(context, type)
        return if (withHint) "$name: ${getElementHintByType(context, type)}" else name
    }
}
