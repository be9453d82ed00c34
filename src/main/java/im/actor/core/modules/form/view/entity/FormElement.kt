package im.actor.core.modules.form.view.entity

import android.content.Context
import im.actor.core.modules.form.builder.model.BaseFormElement
import java.io.Serializable

/**
 * The form editor's copy of one element (see BaseFormElement for the types and JSON keys):
 * plain fields that the field editor changes, then turned back into the element model.
 */
class FormElement : Serializable {
    var tag: String = ""
    var type: Int = 1
    var title: String? = null
    var hint: String? = null
    var value: String? = null
    var code: String? = null
    var options: Array<String>? = null
    var required: Boolean = false
    var inSummary: Boolean = false
    var forAdmin: Boolean = false
    var readOnly: Boolean = false
    var readOnlyForNonAdmins: Boolean = false
    var justShowForNonAdmin: Boolean = false
    var isPrice: Boolean = false
    var canChooseFromGallery: Boolean = false
    var display: String? = null
    var color: String? = null
    var schema: String? = null
    var displayConditions: String? = null
    var defaultValue: String? = null
    var pageTag: String? = null
    var validationUrl: String? = null
    var validationHeaders: HashMap<String, String>? = null
    var ext: HashMap<String, String?>? = null

    /**
     * Whether the field editor shows only the element's main settings.
     */
    @Transient
    var collapsed: Boolean = true

    /**
     * A text typed into the element is hidden (ext "hideChar").
     */
    var hideChar: Boolean
        get() = ext?.get("hideChar") == "true"
        set(value) {
            val e = ext ?: HashMap<String, String?>().also { ext = it }
            if (value) e["hideChar"] = "true" else e.remove("hideChar")
        }

    /**
     * The file types a file element allows (ext "allowedTypes", comma separated).
     */
    var allowedTypesList: ArrayList<String>?
        get() = ext?.get("allowedTypes")?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.let { ArrayList(it) }
        set(value) {
            val e = ext ?: HashMap<String, String?>().also { ext = it }
            if (value.isNullOrEmpty()) e.remove("allowedTypes") else e["allowedTypes"] = value.joinToString(",")
        }

    /**
     * The element as a blank field of the same kind, with its options and limits but none of its
     * flags, conditions or value: what the default value is typed into.
     */
    val pureElement: FormElement
        get() = FormElement().also {
            it.tag = tag
            it.type = type
            it.title = title
            it.hint = hint
            it.options = options
            it.isPrice = isPrice
            it.canChooseFromGallery = canChooseFromGallery
            it.display = display
            it.schema = schema
            it.ext = ext?.let { e -> HashMap(e) }
            it.ext?.remove("displayCondition")
        }

    fun toBaseFormElement(context: Context?): BaseFormElement<*> {
        val e = BaseFormElement.createByType(type)
        e.setTag(tag)
        e.setTitle(title)
        e.setHint(hint)
        e.setValue(value)
        e.setCode(code)
        e.setOptions(options?.toList())
        e.setRequired(required)
        e.setInSummary(inSummary)
        e.setForAdmin(forAdmin)
        e.setReadOnly(readOnly)
        e.setReadOnlyForNonAdmins(readOnlyForNonAdmins)
        e.setJustShowForNonAdmin(justShowForNonAdmin)
        e.setIsPrice(isPrice)
        e.setCanChooseFromGallery(canChooseFromGallery)
        e.setDisplay(display)
        e.setColor(color)
        e.setSchema(schema)
        e.setDisplayConditions(displayConditions)
        e.setDefaultValue(defaultValue)
        e.setPageTag(pageTag)
        e.setValidationUrl(validationUrl)
        e.setValidationHeaders(validationHeaders)
        e.setExt(ext)
        return e
    }
}
