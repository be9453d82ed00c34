package im.actor.sdk.controllers.dialogs.filter

/**
 * One dialog filter as a chip of the dialog list, kept as JSON (Gson). A default filter has the
 * fixed id of its type and no title of its own; a custom filter has a random id, the title the
 * user gave and the unique ids of the peers it shows. Filters are shown by sortKey, lowest first.
 */
class FilterVM(
    val id: Long,
    var sortKey: Long,
    var title: String?,
    val type: FilterType,
    var peerIds: Array<Long>?
) {

    companion object {

        /**
         * The default filters of each list, in their first order.
         */
        private val HOME = listOf(
            FilterType.ALL, FilterType.UNREAD, FilterType.CHAT, FilterType.GROUP, FilterType.CHANNEL,
            FilterType.NETWORK, FilterType.PROJECT, FilterType.MEETING_BOX, FilterType.WORKGROUP,
            FilterType.LEDGER, FilterType.EDUCATION_CHANNEL, FilterType.TEST_CHANNEL,
            FilterType.SURVEY_CHANNEL, FilterType.FORM, FilterType.SHOP, FilterType.FORUM,
            FilterType.WEB_CHANNEL
        )
        private val NETWORK = HOME - listOf(FilterType.NETWORK, FilterType.CHAT)
        private val SHARE = listOf(
            FilterType.ALL, FilterType.CHAT, FilterType.GROUP, FilterType.CHANNEL, FilterType.WORKGROUP
        )

        /**
         * The id of the default filter of the type: small and fixed, so pins and lists keyed by it
         * stay valid (custom filters have random ids).
         */
        @JvmStatic
        fun getDefaultFiltersId(type: FilterType): Long {
            return type.ordinal + 1L
        }

        @JvmStatic
        fun getDefaultFilterIds(): List<Long> {
            return FilterType.values().filter { it != FilterType.CUSTOM }.map { getDefaultFiltersId(it) }
        }

        /**
         * The default filters of the Home list (networkId 0), of a network's list, or of the share
         * list.
         */
        @JvmStatic
        fun getDefaultFilters(networkId: Int, isShare: Boolean): ArrayList<FilterVM> {
            val types = when {
                isShare -> SHARE
                networkId != 0 -> NETWORK
                else -> HOME
            }
            return ArrayList(types.mapIndexed { index, type ->
                FilterVM(getDefaultFiltersId(type), index.toLong(), null, type, null)
            })
        }
    }
}
