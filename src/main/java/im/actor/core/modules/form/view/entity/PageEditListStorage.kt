package im.actor.core.modules.form.view.entity

import im.actor.core.modules.form.entity.Page

/**
 * The pages being edited in the form editor, in their order.
 */
class PageEditListStorage {
    var items: MutableList<Page> = mutableListOf()
}
