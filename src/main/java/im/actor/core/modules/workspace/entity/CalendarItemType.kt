/*
 * Marks a calendar list entry as a header or an item.
 */
package im.actor.core.modules.workspace.entity

enum class CalendarItemType {
    HEADER, ITEM
}
