package im.actor.core.modules.form.view.entity

import java.util.Random

/**
 * The elements being edited in the form editor (or in a table's column editor), in their order.
 */
class ElementEditListStorage {

    var items: MutableList<FormElement> = mutableListOf()

    fun getItem(tag: String): FormElement = items.first { it.tag == tag }

    fun addItem(element: FormElement) {
        items.add(element)
    }

    /**
     * Replaces the element with the same tag.
     */
    fun update(element: FormElement) {
        val index = items.indexOfFirst { it.tag == element.tag }
        if (index >= 0) items[index] = element else items.add(element)
    }

    fun removeItem(tag: String) {
        items.removeAll { it.tag == tag }
    }

    /**
     * A tag no element of the list has yet.
     */
    fun uniqueTag(): String {
        val random = Random()
        var tag: String
        do {
            tag = "f" + (100000 + random.nextInt(900000))
        } while (items.any { it.tag == tag })
        return tag
    }

    /**
     * Whether no other element has this code: the element's own current code does not count, nor
     * does a blank code.
     */
    fun isCodeUnique(code: String, currentCode: String?): Boolean {
        if (code.isBlank() || code == currentCode) return true
        return items.none { it.code == code }
    }
}
