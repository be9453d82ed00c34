package im.actor.core.modules.showcase.view.adapter.settings.edit.banner

import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.Slider
import im.actor.core.modules.showcase.entity.SliderPage
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.view.adapter.settings.edit.slider.page.EditPageAdapter

/**
 * The items of a banner row in the editor: one page laid out by the row's grid, kept to the row's
 * stored items.
 */
class EditBannerAdapter(
    fragment: BaseShowcaseFragment<*>,
    val rowModel: RowModel,
    recyclerViewMargin: Int
) : EditPageAdapter(fragment, SliderPage(Slider(rowModel), emptyList()), recyclerViewMargin) {

    init {
        fragment.viewModel.getRowItemsLive(fragment.requirePeer(), rowModel.randomId)
            .observe(fragment.viewLifecycleOwner) { items ->
                if (items != null && items != itemList) {
                    sliderPage = SliderPage(Slider(rowModel, items), items)
                    itemList = items.toMutableList()
                }
            }
    }
}
