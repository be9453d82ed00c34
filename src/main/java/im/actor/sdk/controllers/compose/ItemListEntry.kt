package im.actor.sdk.controllers.compose

import im.actor.core.entity.GroupType

/**
 * One thing that a compose sheet offers to create: the group type it makes, its label, icon and
 * icon colour, an id of the caller's own (such as a module's item type), and whether it may be
 * chosen now.
 */
data class ItemListEntry(
    val groupType: GroupType,
    val title: String,
    val iconRes: Int,
    val color: Int,
    val id: Int = 0,
    val isEnabled: Boolean = true
)
