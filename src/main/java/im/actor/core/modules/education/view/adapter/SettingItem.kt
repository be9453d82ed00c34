package im.actor.core.modules.education.view.adapter

import im.actor.core.entity.Message

/**
 * One row of an item's management list: id is the action the row starts, subTitle a hint under
 * the title, itemColor a colour resource for the title (0: the theme's). An enabled row shows a
 * badge counting the item's unread child messages that filter accepts.
 */
data class SettingItem(
    val id: Int,
    val title: String,
    val subTitle: String? = null,
    val enabled: Boolean = false,
    val filter: (Message) -> Boolean = { true },
    val itemColor: Int = 0,
)
