package im.actor.core.modules.common.controller

/**
 * Told the id of the item picked.
 */
fun interface OnItemSelectedListener {
    fun onSelected(id: Int)
}
