package im.actor.core.modules.showcase.util

class ShowcaseConstants {
    companion object {

        enum class RowType {
            ROW_TYPE_BANNER,
            ROW_TYPE_SLIDER,
            ROW_TYPE_LIST
        }

        /**
         * The cells of a banner or slider row, each by its width to height ratio.
         */
        enum class BannerGridType(val ratios: List<Double>) {
            ONE(listOf(3.0)),
            TWO_ONE(listOf(2.0, 1.0)),
            ONE_TWO(listOf(1.0, 2.0)),
            THREE(listOf(1.0, 1.0, 1.0))
        }
    }
}
