/*
 * Showcase layout settings screen: an entity fragment over the shop module that only sets its
 * title and returns no view binding, so it adds no layout of its own.
 */
package im.actor.core.modules.shop.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.shop.ShopModule
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

class ShopShowcaseSettingFragment : EntityFragment<ShopModule, ViewBinding>(ActorSDKMessenger.messenger().shopModule, true) {
    init {
        // Set in the initializer, so the title exists before the view is created.
        setTitle(R.string.shop_showcase_layout)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ViewBinding? {
        return null
    }
}
