package im.actor.core.modules.forum.view.adapter

/**
 * One row of an item's management list: id is the action the row starts.
 */
data class SettingItem(val id: Int, val title: String)
