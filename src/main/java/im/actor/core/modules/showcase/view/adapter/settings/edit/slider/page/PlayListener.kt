package im.actor.core.modules.showcase.view.adapter.settings.edit.slider.page

/**
 * A tap on an item's audio plays it as a tap on the item does (through the player service).
 */
class PlayListener(private val holder: EditPageAdapter.ViewHolder) : () -> Unit {
    override fun invoke() {
        holder.binding.showcaseBannerFL.performClick()
    }
}
