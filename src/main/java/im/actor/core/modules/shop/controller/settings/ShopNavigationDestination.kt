package im.actor.core.modules.shop.controller.settings

import im.actor.core.entity.Peer

/**
 * A shop settings screen that navigate opens on the shop's group: fragmentId is the shop router's
 * FRAGMENT_ID of the screen.
 */
class ShopNavigationDestination(val fragmentId: Int, val peer: Peer) {

    companion object {
        const val AUTHENTICATION_ROOT = 301
        const val SHOWCASE_ROOT = 302
        const val CURRENCIES_ROOT = 303

        fun createNavigationRoot(root: Int, peer: Peer) = ShopNavigationDestination(root, peer)
    }
}

/**
 * The collections of the shop's home that have their own settings.
 */
enum class CollectionType {
    SLIDER, SHOWCASE
}
