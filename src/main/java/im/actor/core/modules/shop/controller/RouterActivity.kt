/*
 * One host activity for the shop screens. onCreate reads the FRAGMENT_ID int extra and shows the
 * matching fragment, and onActivityResult passes each result on to the fragment in content_frame.
 * Ids from ShopIntents and ShopNavigationDestination share one switch, so their values must not
 * clash. A missing extra reads as 0, and an id that matches no case leaves the activity without a
 * screen.
 */
package im.actor.core.modules.shop.controller

import android.content.Intent
import android.os.Bundle
import im.actor.core.modules.shop.controller.settings.CategoriesFragment
import im.actor.core.modules.shop.controller.settings.EditProductFragment
import im.actor.core.modules.shop.controller.settings.GeneralSettingFragment
import im.actor.core.modules.shop.controller.settings.IntroSliderSettingFragment
import im.actor.core.modules.shop.controller.settings.ManageProductsFragment
import im.actor.core.modules.shop.controller.settings.ShopAuthenticationFragment
import im.actor.core.modules.shop.controller.settings.ShopCurrencySettingFragment
import im.actor.core.modules.shop.controller.settings.ShopDeliverySettingFragment
import im.actor.core.modules.shop.controller.settings.ShopNavigationDestination
import im.actor.core.modules.shop.controller.settings.ShopProductFragment
import im.actor.core.modules.shop.controller.settings.ShopShowcaseSettingFragment
import im.actor.core.modules.shop.util.ShopIntents
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Opens the shop screen that the intent's FRAGMENT_ID names (see ShopIntents), on the intent's
 * "chat_peer".
 */
class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated, the fragment manager brings back the screen with its state
        if (savedInstanceState != null) {
            // Returning here keeps the restored fragment and its state instead of building a new
            // one on top of it.
            return
        }
        // An id that matches no constant falls through, and nothing is shown.
        when (intent.getIntExtra("FRAGMENT_ID", 0)) {
            ShopIntents.FRAG_PRODUCT -> showFragment(ShopProductFragment(), false)
            ShopIntents.FRAG_SETTINGS_MANAGE_PRODUCTS -> showFragment(ManageProductsFragment(), false)
            // the shop's settings
            ShopIntents.FRAG_EDIT_PRODUCT -> showFragment(EditProductFragment(), false)
            ShopIntents.FRAG_SETTINGS_GENERAL -> showFragment(GeneralSettingFragment(), false)
            ShopIntents.FRAG_SETTINGS_DELIVERY -> showFragment(ShopDeliverySettingFragment(), false)
            ShopIntents.FRAG_SETTINGS_CATEGORIES -> showFragment(CategoriesFragment(), false)
            ShopIntents.FRAG_SETTINGS_INTRO_SLIDER -> showFragment(IntroSliderSettingFragment(), false)
            ShopNavigationDestination.AUTHENTICATION_ROOT -> showFragment(ShopAuthenticationFragment(), false)
            ShopNavigationDestination.SHOWCASE_ROOT -> showFragment(ShopShowcaseSettingFragment(), false)
            ShopNavigationDestination.CURRENCIES_ROOT -> showFragment(ShopCurrencySettingFragment(), false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // After the activity's own handling, the result also goes to the fragment shown in
        // content_frame; if no fragment is there, it goes nowhere.
        super.onActivityResult(requestCode, resultCode, data)
        // the camera, gallery and cropper answer the screen that asked them
        supportFragmentManager.findFragmentById(im.actor.sdk.R.id.content_frame)
            ?.onActivityResult(requestCode, resultCode, data)
    }
}
