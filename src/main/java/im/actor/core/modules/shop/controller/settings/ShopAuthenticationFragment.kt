/*
 * Shop authentication settings screen that only sets its title on an EntityFragment bound to the
 * shop module and inflates no layout of its own.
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

class ShopAuthenticationFragment : EntityFragment<ShopModule, ViewBinding>(ActorSDKMessenger.messenger().shopModule, true) {

    init {
        setTitle(R.string.shop_authentication)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewBinding? {
        // No binding is supplied, which the nullable return type allows.
        return null
    }
}
