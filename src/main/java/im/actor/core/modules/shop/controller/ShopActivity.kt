package im.actor.core.modules.shop.controller

import android.os.Bundle
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.shop.ShopModule
import im.actor.sdk.util.ActorSDKMessenger

/**
 * A shop group's screen: loads the group's history, then shows the shop's home (HomeFragment).
 */
class ShopActivity : EntityActivity<ShopModule>(GroupType.SHOP) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize(ActorSDKMessenger.messenger().shopModule, HomeFragment::class.java, true, 0, true)
    }
}
