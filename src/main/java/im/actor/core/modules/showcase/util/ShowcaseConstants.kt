package im.actor.core.modules.showcase.util

import im.actor.sdk.R

class ShowcaseConstants {
    companion object {

        enum class RowType {
            ROW_TYPE_BANNER,
            ROW_TYPE_SLIDER,
            ROW_TYPE_LIST
        }

        /**
         * The cells of a banner row or of a slider page, each by its width to height ratio (all
         * cells of a row are as high). desc and icon name the grid in the editor's grid menu.
         */
        enum class BannerGridType(val desc: Int, val icon: Int, val ratios: List<Double>) {
            ONE(R.string.showcase_grid_one, R.drawable.ic_showcase_grid_1, listOf(3.0)),
            ONE_THIN(R.string.showcase_grid_one_thin, R.drawable.ic_showcase_grid_1, listOf(4.0)),
            ONE_THINNER(R.string.showcase_grid_one_thinner, R.drawable.ic_showcase_grid_1, listOf(5.0)),
            ONE_WIDE(R.string.showcase_grid_one_wide, R.drawable.ic_showcase_grid_1, listOf(2.0)),
            ONE_SQUARE(R.string.showcase_grid_one_square, R.drawable.ic_showcase_grid_1, listOf(1.0)),
            TWO(R.string.showcase_grid_two, R.drawable.ic_showcase_grid_2, listOf(1.0, 1.0)),
            TWO_ONE(R.string.showcase_grid_two_one, R.drawable.ic_showcase_grid_2, listOf(2.0, 1.0)),
            ONE_TWO(R.string.showcase_grid_one_two, R.drawable.ic_showcase_grid_2, listOf(1.0, 2.0)),
            TWO_TALL(R.string.showcase_grid_two_tall, R.drawable.ic_showcase_grid_2, listOf(0.75, 0.75)),
            THREE(R.string.showcase_grid_three, R.drawable.ic_showcase_grid_3, listOf(1.0, 1.0, 1.0)),
            THREE_TALL(R.string.showcase_grid_three_tall, R.drawable.ic_showcase_grid_3, listOf(0.5, 0.5, 0.5)),
            FOUR(R.string.showcase_grid_four, R.drawable.ic_showcase_grid_4, listOf(1.0, 1.0, 1.0, 1.0)),
            TWO_ONE_ONE(R.string.showcase_grid_two_one_one, R.drawable.ic_showcase_grid_3, listOf(2.0, 1.0, 1.0)),
            FOUR_TALL(R.string.showcase_grid_four_tall, R.drawable.ic_showcase_grid_4, listOf(1.0 / 3.0, 1.0 / 3.0, 1.0 / 3.0, 1.0 / 3.0))
        }
    }
}
