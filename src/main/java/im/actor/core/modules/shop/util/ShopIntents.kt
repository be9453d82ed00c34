/*
 * Every opener builds an Intent through route and returns it without starting it, so the caller
 * must launch it. Screens are told apart only by the FRAGMENT_ID extra, and the product screens
 * also carry the product's randomId as PARAM_1.
 */
package im.actor.core.modules.shop.util

import android.app.Activity
import android.content.Intent
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.shop.controller.RouterActivity
import im.actor.core.modules.shop.storage.ProductModel

/**
 * The shop's screens, all through RouterActivity, whose FRAGMENT_ID picks the screen; PARAM_1 is
 * the product the screen opens (none: a new one).
 */
object ShopIntents : EntityIntents() {

    /**
     * These numbers travel in the FRAGMENT_ID extra, so each must stay distinct; the 100s are
     * product screens and the 200s are settings.
     */
    const val FRAG_PRODUCT = 101
    const val FRAG_EDIT_PRODUCT = 102
    const val FRAG_SETTINGS_GENERAL = 201
    const val FRAG_SETTINGS_DELIVERY = 202
    const val FRAG_SETTINGS_MANAGE_PRODUCTS = 203
    const val FRAG_SETTINGS_CATEGORIES = 204
    const val FRAG_SETTINGS_INTRO_SLIDER = 205

    private fun route(activity: Activity?, fragmentId: Int): Intent {
        return createIntent(activity, RouterActivity::class.java).putExtra("FRAGMENT_ID", fragmentId)
    }

    /**
     * PARAM_1 is put as a Long, so the receiving screen must read it as a long.
     */
    fun openProduct(activity: Activity, product: ProductModel) = route(activity, FRAG_PRODUCT).putExtra("PARAM_1", product.randomId)

    fun openEditProduct(activity: Activity, product: ProductModel) =
        route(activity, FRAG_EDIT_PRODUCT).putExtra("PARAM_1", product.randomId)

    /**
     * Reuses the edit screen, and leaving PARAM_1 out is what makes it a new product.
     */
    fun openSettingsCreateProduct(activity: Activity) = route(activity, FRAG_EDIT_PRODUCT)

    fun openSettingsGeneral(activity: Activity) = route(activity, FRAG_SETTINGS_GENERAL)

    fun openSettingsDelivery(activity: Activity) = route(activity, FRAG_SETTINGS_DELIVERY)

    fun openSettingsManageProducts(activity: Activity) = route(activity, FRAG_SETTINGS_MANAGE_PRODUCTS)

    fun openSettingsCategories(activity: Activity) = route(activity, FRAG_SETTINGS_CATEGORIES)

    fun openIntroSliderSetting(activity: Activity) = route(activity, FRAG_SETTINGS_INTRO_SLIDER)
}
