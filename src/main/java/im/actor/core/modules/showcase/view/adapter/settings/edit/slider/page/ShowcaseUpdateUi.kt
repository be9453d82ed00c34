package im.actor.core.modules.showcase.view.adapter.settings.edit.slider.page

import im.actor.sdk.controllers.media.controller.UpdateUi

/**
 * Redraws the item's audio view when the player service's state changes.
 */
class ShowcaseUpdateUi(private val holder: EditPageAdapter.ViewHolder) : UpdateUi {
    override fun update() {
        holder.binding.showcaseBannerAV.invalidate()
    }
}
