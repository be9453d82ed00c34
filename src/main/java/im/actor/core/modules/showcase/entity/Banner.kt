package im.actor.core.modules.showcase.entity

import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.util.ShowcaseConstants.Companion.BannerGridType

/**
 * A banner row with its items, laid out by the row's grid type (no cells for an unknown one).
 */
open class Banner(val rowModel: RowModel, var rowItemModels: List<RowItemModel> = emptyList()) {

    private val gridType: BannerGridType?
        get() = BannerGridType.values().find { it.name == rowModel.gridType }

    val itemCount: Int
        get() = gridType?.ratios?.size ?: 0

    /**
     * The height to width ratio of the cell that the item at position fills.
     */
    fun getItemRatio(position: Int): Double = gridType?.let { it.ratios[position % it.ratios.size] } ?: 1.0

    /**
     * The share of the row's width of the cell that the item at position fills.
     */
    fun getItemPercentage(position: Int): Double =
        gridType?.let { it.percentages[position % it.percentages.size] } ?: 1.0
}
