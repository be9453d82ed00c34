/*
 * Offers a row of the showcase editor that lets the user add a new slider, banner or list row.
 * Tapping the row's frame or its button opens a bottom-sheet menu of row types. Slider and banner
 * then open a second menu of grid types, and the chosen type is passed to the shared
 * EditRowAdapter. List is added at once, without a second menu.
 */
package im.actor.core.modules.showcase.view.adapter.settings.edit.add

import im.actor.core.modules.showcase.util.ShowcaseConstants
import im.actor.core.modules.showcase.view.adapter.settings.edit.EditRowAdapter
import im.actor.core.modules.showcase.view.adapter.settings.edit.EditRowViewHolder
import im.actor.sdk.R
import im.actor.sdk.databinding.ShowcaseNewRowBinding
import im.actor.sdk.util.GridContextMenu

class EditAddRowViewHolder(
        private val editRowAdapter: EditRowAdapter,
        private val binding: ShowcaseNewRowBinding
) : EditRowViewHolder(binding.root) {

    init {

        binding.showcaseNewRowFL.setOnClickListener {
            GridContextMenu(binding.root.context).apply {
                setTitle(binding.root.context.resources.getString(R.string.showcase_choose_row_type))

                addItem(R.string.showcase_row_type_slider, R.drawable.ic_showcase_slider)
                addItem(R.string.showcase_row_type_banner, R.drawable.ic_showcase_banner)
                addItem(R.string.showcase_row_type_list, R.drawable.ic_showcase_list)

                // Ids 0, 1 and 2 are handled as slider, banner and list, the same order the items
                // are added in; any other id falls through the when and leaves the menu open.
                showBottomSheet { _, _, _, id: Long ->
                    when (id.toInt()) {
                        0 -> {
                            addSlider()
                            closeMenu()
                        }

                        1 -> {
                            addBanner()
                            closeMenu()
                        }
                        2 -> {
                            addList()
                            closeMenu()
                        }
                    }
                }
            }
        }
        // The button reuses the frame's click handler, so both open the same menu.
        binding.showcaseAddNewRowIB.setOnClickListener {
            binding.showcaseNewRowFL.callOnClick()
        }
    }

    private fun addBanner() {
        GridContextMenu(binding.root.context).apply {
            setTitle(binding.root.context.getString(R.string.showcase_choose_banner_grid))
            // Every banner grid type is listed, in declaration order.
            ShowcaseConstants.Companion.BannerGridType.values().forEach {
                addItem(it.desc, it.icon)
            }
            // The id is used directly as an index into BannerGridType.values(), so it relies on
            // menu positions matching the enum order.
            showBottomSheet { _, _, _, id: Long ->
                editRowAdapter.addBanner(ShowcaseConstants.Companion.BannerGridType.values()[id.toInt()])
                closeMenu()
            }
        }
    }

    private fun addSlider() {
        GridContextMenu(binding.root.context).apply {
            setTitle(binding.root.context.getString(R.string.showcase_choose_slider_grid))
            // Sliders offer only the first 12 grid types
            ShowcaseConstants.Companion.BannerGridType.values().toList().subList(0, 12).forEach {
                addItem(it.desc, it.icon)
            }
            // Because the shown sublist starts at index 0, ids 0 to 11 land on the same entries in
            // the full values() array.
            showBottomSheet { _, _, _, id: Long ->
                editRowAdapter.addSlider(ShowcaseConstants.Companion.BannerGridType.values()[id.toInt()])
                closeMenu()
            }
        }
    }

    /**
     * Lists take no grid type, so the adapter is called with no argument.
     */
    private fun addList() {
        editRowAdapter.addList()
    }
}
