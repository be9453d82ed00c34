package im.actor.core.modules.showcase.entity

import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.util.ShowcaseConstants

/**
 * A banner row's cells, one per width to height ratio of its grid type (none for an unknown one),
 * and the row items that fill them.
 */
open class Banner(val rowModel: RowModel, var rowItemModels: List<RowItemModel> = emptyList()) {

    private val ratios: List<Double> = ShowcaseConstants.Companion.BannerGridType.values()
        .find { it.name == rowModel.gridType }?.ratios ?: emptyList()

    val itemCount: Int
        get() = ratios.size

    /**
     * The share of the row's width that the cell at position takes.
     */
    fun getItemPercentage(position: Int): Double = ratios[position % itemCount] / ratios.sum()

    /**
     * The cell's height over its width.
     */
    fun getItemRatio(position: Int): Double = 1.0 / ratios[position % itemCount]
}
