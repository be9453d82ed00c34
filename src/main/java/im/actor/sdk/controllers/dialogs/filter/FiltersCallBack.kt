package im.actor.sdk.controllers.dialogs.filter

/**
 * What FiltersAdapter asks of the dialog list that shows it.
 */
interface FiltersCallBack {
    /**
     * Show the dialogs of the filter. peerIds are the custom filter's peers (unique ids).
     */
    fun changeDisplayList(filterId: Long, filter: FilterType, peerIds: Array<Long>?, needRecreateList: Boolean)

    fun changeFiltersVisibility(show: Boolean)

    /**
     * The filters were added to, removed from, moved or edited, and are not saved yet.
     */
    fun onFiltersChanged()

    fun scrollFilterToPosition(adapterPosition: Int)

    fun scrollListToPosition(position: Int)

    fun openEditFilterSubset(filterVM: FilterVM)

    fun onRemoveCustomFilter(filterId: Long)
}
