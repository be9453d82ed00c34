package im.actor.sdk.controllers.pickers.file.util

import im.actor.sdk.controllers.pickers.file.items.ExplorerItem

/**
 * The picker activity's answer to a tap or a long tap on an explorer row.
 */
interface OnFileItemClicked {
    fun onItemClicked(item: ExplorerItem)

    fun onItemLongClicked(item: ExplorerItem): Boolean
}
