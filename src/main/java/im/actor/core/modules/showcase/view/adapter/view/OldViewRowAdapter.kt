/*
 * Shows a fixed list of showcase rows in a RecyclerView: a slider row built in place, followed by
 * the category rows passed in. getItemViewType turns each row's type string into a view type,
 * onCreateViewHolder inflates the matching binding and holder, and onBindViewHolder binds each
 * holder. The slider holder gets the constructor's slides list, while list holders get their own
 * RowModel. itemList is set once at construction, and no method here changes it or notifies the
 * adapter.
 */
package im.actor.core.modules.showcase.view.adapter.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.Row
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.util.ShowcaseConstants
import im.actor.core.modules.showcase.view.adapter.view.list.ViewListViewHolder
import im.actor.core.modules.showcase.view.adapter.view.slider.OldViewSliderViewHolder
import im.actor.sdk.databinding.ShowcaseCategoryItemBinding
import im.actor.sdk.databinding.ShowcaseOldViewSliderRowBinding

class OldViewRowAdapter(val fragment: BaseShowcaseFragment<*>, private val slides: List<RowItemModel>, private val categories: List<RowModel>) : RecyclerView.Adapter<ViewRowViewHolder>() {
    // The first row is always the slider, followed by the given categories
    var itemList: List<RowModel> = mutableListOf(
            RowModel(
                    fragment.requirePeer().peerId,
                    1,
                    Row(
                            0,
                            ShowcaseConstants.Companion.RowType.ROW_TYPE_SLIDER.name,
                            null,
                            null,
                            ShowcaseConstants.Companion.BannerGridType.THREE.name,
                            true,
                            0),
                    false
            )).apply {
        // apply runs on the mutable list before it is stored, so the categories keep their given
        // order behind the slider. With three categories, itemList holds four rows and the slider
        // stays at position 0.
        addAll(categories)
    }

    companion object {
        const val SLIDER_ROW_VIEW_TYPE = 2
        const val LIST_ROW_VIEW_TYPE = 3
    }

    /**
     * A row whose type is neither the slider nor the list type throws, so every category passed in
     * must carry the list type or the RecyclerView fails when it reaches that position.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            itemList[position].type == ShowcaseConstants.Companion.RowType.ROW_TYPE_SLIDER.name -> {
                SLIDER_ROW_VIEW_TYPE
            }
            itemList[position].type == ShowcaseConstants.Companion.RowType.ROW_TYPE_LIST.name -> {
                LIST_ROW_VIEW_TYPE
            }
            else -> throw Exception("Wrong position in ${javaClass.canonicalName}")
        }
    }

    /**
     * Each view type gets its own binding class: the slider uses the old slider row layout, while
     * list rows use the category item layout with ViewListViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewRowViewHolder {
        return when (viewType) {
            SLIDER_ROW_VIEW_TYPE -> {
                val binding = ShowcaseOldViewSliderRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                OldViewSliderViewHolder(fragment, binding)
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
     * The view type is recomputed from itemList, so each cast matches the holder
     * onCreateViewHolder built for that type. The slider's own RowModel is not passed on; its
     * holder shows the slides given to the constructor instead.
     */
    override fun onBindViewHolder(holder: ViewRowViewHolder, position: Int) {
        when (getItemViewType(position)) {
            SLIDER_ROW_VIEW_TYPE -> {
                (holder as OldViewSliderViewHolder).bind(slides)
            }
            LIST_ROW_VIEW_TYPE -> {
                (holder as ViewListViewHolder).bind(itemList[position])
            }
            else -> {
                throw Exception("Unsupported viewType = ${getItemViewType(position)} in ${javaClass.canonicalName}")
            }
        }
    }
}
