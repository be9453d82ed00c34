/*
 * Lists the product categories of the current peer's shop and lets the user add, rename or delete
 * them through dialogs. ShopViewModel live data feeds the list, and each new list builds a fresh
 * CategoriesAdapter that is handed this fragment. The add button opens addOrEdit. addOrEdit and
 * delete are public, and every write goes through the module and peer held by EntityFragment.
 */
package im.actor.core.modules.shop.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.shop.ShopModule
import im.actor.core.modules.shop.entity.Category
import im.actor.core.modules.shop.storage.CategoryModel
import im.actor.core.modules.shop.view.adapter.CategoriesAdapter
import im.actor.core.modules.shop.view.viewmodel.ShopViewModel
import im.actor.core.util.JavaUtil
import im.actor.sdk.databinding.DialogWithEditTextBinding
import im.actor.sdk.databinding.ShopSettingsCategoriesFragBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.showSafe

class CategoriesFragment : EntityFragment<ShopModule, ShopSettingsCategoriesFragBinding>(
    ActorSDKMessenger.messenger().shopModule,
    true
) {
    init {
        setTitle(im.actor.sdk.R.string.shop_product_categories)
    }

    /**
     * Holds the adapter built from the latest emitted list and is replaced on every emission.
     */
    private var categoryAdapter: CategoriesAdapter? = null

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ShopSettingsCategoriesFragBinding =
        ShopSettingsCategoriesFragBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Each new
        // list rebuilds the whole adapter rather than updating the old one.
        ViewModelProvider(this)[ShopViewModel::class.java].let { model ->
            model.getCategoriesLive(peer).observe(viewLifecycleOwner) { data ->
                categoryAdapter = CategoriesAdapter(this@CategoriesFragment, data)
                binding.shopCategoriesRV.adapter = categoryAdapter
            }
        }
        binding.shopAddCategoryFAB.setOnClickListener {
            addOrEdit()
        }
    }

    /**
     * With no model a new Category is added. With a model its title is changed in place and the
     * update runs through execute. The field starts with the current title, or empty for a new
     * category, and the text is used as typed, with no trimming.
     */
    fun addOrEdit(categoryModel: CategoryModel? = null) {

        val dialogBinding = DialogWithEditTextBinding.inflate(layoutInflater)

        dialogBinding.dialogTitle.apply {
            setText(categoryModel?.title)
        }

        AlertDialog.Builder(requireContext())
            .setPositiveButton(im.actor.sdk.R.string.dialog_accept) { _, _ ->
                val text = dialogBinding.dialogTitle.text.toString()
                if (categoryModel != null) {
                    categoryModel.title = text
                    execute(module.updateProductCategory(peer, categoryModel))
                } else {
                    module.addProductCategory(
                        peer, Category(text, JavaUtil.getSortKey(0))
                    )
                }
            }.setNegativeButton(im.actor.sdk.R.string.dialog_cancel, null)
            .setView(dialogBinding.root)
            .setOnDismissListener {
                // The hide is posted to the field's queue so that it runs after the dismiss has
                // finished. The keyboard itself is shown right after the dialog appears.
                dialogBinding.dialogTitle.post {
                    KeyboardHelper.setImeVisibility(dialogBinding.dialogTitle, false)
                }
            }.showSafe()
        KeyboardHelper.setImeVisibility(dialogBinding.dialogTitle, true)
    }

    fun delete(categoryModel: CategoryModel) {
        // Runs only after the user confirms, and the deletion goes through deleteMessages with the
        // category's randomId as the only id.
        AlertDialog.Builder(requireActivity())
            .setMessage(getString(im.actor.sdk.R.string.shop_alert_delete_category))
            .setNegativeButton(im.actor.sdk.R.string.dialog_cancel, null)
            .setPositiveButton(im.actor.sdk.R.string.dialog_delete) { _, _ ->
                module.deleteMessages(peer, longArrayOf(categoryModel.randomId))
            }.show()
    }
}
