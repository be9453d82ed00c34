/*
 * Shows one shop product, with an edit action that is shown only to users who may edit admins. The
 * product id comes from the hosting activity's intent, and `ShopViewModel` supplies the product as
 * LiveData, which keeps the cached `product` and the title current. The edit item's visibility is
 * read from `groupVM.isCanEditAdmins` only when the menu is built, so a binding on that value
 * invalidates the menu whenever it changes. Selecting edit opens the edit screen with the cached
 * product.
 */
package im.actor.core.modules.shop.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.shop.ShopModule
import im.actor.core.modules.shop.storage.ProductModel
import im.actor.core.modules.shop.util.ShopIntents
import im.actor.core.modules.shop.view.viewmodel.ShopViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.ShopProductFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

class ShopProductFragment : EntityFragment<ShopModule, ShopProductFragmentBinding>(ActorSDKMessenger.messenger().shopModule, true) {

    /**
     * Stays null until the first non-null emission, and stays null for good when no id was passed.
     */
    private var product: ProductModel? = null

    init {
        setTitle(R.string.shop_product)
        setUnbindOnPause(false)
    }


    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ShopProductFragmentBinding {
        return ShopProductFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // -1 stands for "no product": it is used when there is no activity or no "PARAM_1" extra,
        // and then nothing is observed.
        val productId = activity?.intent?.getLongExtra("PARAM_1", -1L) ?: -1L

        if (productId != -1L) {

            val viewModel = ViewModelProvider(this).get(ShopViewModel::class.java)

            // Observing with `viewLifecycleOwner` ties the observer to the view, so it is dropped
            // when the view is destroyed.
            viewModel.getProductLive(peer, productId).observe(viewLifecycleOwner) {

                this@ShopProductFragment.product = it

                // A null emission clears `product` but leaves the last title shown.
                if (it != null) {
                    this@ShopProductFragment.setTitle(it.name)
                }
            }

        }

        // Rebuilding the menu makes `onCreateOptionsMenu` run again and read the new permission
        // value.
        bind(groupVM.isCanEditAdmins) { value, valueModel ->
            activity?.invalidateOptionsMenu()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.edit_delete, menu)

        // Delete is hidden in every case; only edit can appear.
        menu.findItem(R.id.delete).setVisible(false)
        var hasEdit = menu.findItem(R.id.edit)

        val canEdit = groupVM.isCanEditAdmins.get()

        hasEdit.setVisible(canEdit)
        hasEdit.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * If the product has not loaded yet or the activity is gone, the event falls through to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.edit) {
            val activity = activity
            if (activity != null) {
                if (product != null) {
                    val intent = ShopIntents.openEditProduct(activity, product!!)
                    startActivity(intent)

                    return true
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
