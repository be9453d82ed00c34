/*
 * Shows a showcase's enabled rows in a RecyclerView, choosing a banner, slider or list holder by
 * each row's type string. The rows arrive through LiveData observed in the init block. Each
 * emission is filtered by grid type and compared with the current itemList; only if it differs is
 * it swapped in with a full notifyDataSetChanged. getItemViewType, onCreateViewHolder and
 * onBindViewHolder all read that same itemList, so the adapter shows nothing until the first
 * non-null emission. The observer is tied to the fragment's viewLifecycleOwner, so the adapter has
 * to be built while the fragment's view exists.
 */
package im.actor.core.modules.showcase.view.adapter.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.storage.ShowcaseModel
import im.actor.core.modules.showcase.util.ShowcaseConstants
import im.actor.core.modules.showcase.view.adapter.view.banner.ViewBannerViewHolder
import im.actor.core.modules.showcase.view.adapter.view.list.ViewListViewHolder
import im.actor.core.modules.showcase.view.adapter.view.slider.ViewSliderViewHolder
import im.actor.sdk.databinding.ShowcaseBannerViewRowBinding
import im.actor.sdk.databinding.ShowcaseCategoryItemBinding
import im.actor.sdk.databinding.ShowcaseSliderViewRowBinding

class ViewRowAdapter(val fragment: BaseShowcaseFragment<*>, private val showcaseModel: ShowcaseModel) : RecyclerView.Adapter<ViewRowViewHolder>() {
    /**
     * Starts empty, so getItemCount is zero until the observer in init delivers rows. The list is
     * replaced as a whole, never changed in place.
     */
    var itemList: List<RowModel> = listOf()

    companion object {
        const val BANNER_ROW_VIEW_TYPE = 1
        const val SLIDER_ROW_VIEW_TYPE = 2
        const val LIST_ROW_VIEW_TYPE = 3
    }

    /**
     * Unknown type strings throw rather than fall back, so any row of another type that passes the
     * grid filter makes the list fail when it is laid out.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            itemList[position].type == ShowcaseConstants.Companion.RowType.ROW_TYPE_BANNER.name -> {
                BANNER_ROW_VIEW_TYPE
            }
            itemList[position].type == ShowcaseConstants.Companion.RowType.ROW_TYPE_SLIDER.name -> {
                SLIDER_ROW_VIEW_TYPE
            }
            itemList[position].type == ShowcaseConstants.Companion.RowType.ROW_TYPE_LIST.name -> {
                LIST_ROW_VIEW_TYPE
            }
            else -> throw Exception("Wrong position in ${javaClass.canonicalName}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewRowViewHolder {
        val getLayoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            BANNER_ROW_VIEW_TYPE -> {
                ViewBannerViewHolder(fragment, ShowcaseBannerViewRowBinding.inflate(getLayoutInflater, parent, false))
            }
            SLIDER_ROW_VIEW_TYPE -> {
                ViewSliderViewHolder(fragment, ShowcaseSliderViewRowBinding.inflate(getLayoutInflater, parent, false))
            }
            LIST_ROW_VIEW_TYPE -> {
                val binding = ShowcaseCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewListViewHolder(fragment, binding)
            }
            else -> throw Exception("Unsupported viewType = $viewType in ${javaClass.canonicalName}")
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Every holder type receives the row at this position, unlike OldViewRowAdapter, whose slider
     * binds a separate slides list.
     */
    override fun onBindViewHolder(holder: ViewRowViewHolder, position: Int) {
        when (getItemViewType(position)) {
            BANNER_ROW_VIEW_TYPE -> {
                (holder as ViewBannerViewHolder).bind(itemList[position])
            }
            SLIDER_ROW_VIEW_TYPE -> {
                (holder as ViewSliderViewHolder).bind(itemList[position])
            }
            LIST_ROW_VIEW_TYPE -> {
                (holder as ViewListViewHolder).bind(itemList[position])
            }
            else -> {
                throw Exception("Unsupported viewType = ${getItemViewType(position)} in ${javaClass.canonicalName}")
            }
        }
    }

    /**
     * Property initializers and init blocks run in textual order, so itemList already exists when
     * the observer is registered. The LiveData is keyed by the fragment's peer and this showcase's
     * randomId.
     */
    init {
        // Keep only rows without a grid type or with a supported banner grid
        fragment.viewModel.getEnabledRowsLive(fragment.requirePeer(), showcaseModel.randomId)
                .observe(fragment.viewLifecycleOwner) {
                    // Null emissions are ignored and leave the previous rows on screen.
                    if (it != null) {
                        val newList = it.filter { rowModel ->
                            if (rowModel.gridType.isNullOrBlank()) {
                                true
                            } else {
                                // The supported grid names are fetched again for every row that
                                // has a grid type. For example, a row whose gridType is THREE
                                // stays only if that name is in the returned list.
                                val gridNames = fragment.viewModel.getBannerGridNames()
                                // gridType cannot be null here, because isNullOrBlank returned
                                // false, and that check covers null.
                                gridNames.contains(rowModel.gridType!!)
                            }
                        }
                        // List equality compares element by element, so an emission equal to the
                        // current rows causes no refresh and no rebinding.
                        if (itemList != newList) {
                            itemList = newList
                            // No item-level diff is computed, so every visible row is rebound even
                            // if only one row changed.
                            notifyDataSetChanged()
                        }
                    }
                }
    }
}
