package im.actor.core.modules.showcase.entity

import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel

/**
 * A slider row: its row items in pages of the grid's cell count.
 */
class Slider(rowModel: RowModel, rowItemModels: List<RowItemModel> = emptyList()) : Banner(rowModel, rowItemModels) {

    val pageCount: Int
        get() = if (itemCount == 0) 0 else (rowItemModels.size + itemCount - 1) / itemCount

    fun getPage(pageNumber: Int): SliderPage =
        SliderPage(this, rowItemModels.drop(pageNumber * itemCount).take(itemCount))
}
