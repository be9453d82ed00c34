/*
 * Edits an existing finance category or creates a new one, using a title field and a two-position
 * type spinner. onViewCreated reads a category id from the host activity's intent and, if the id
 * is nonzero, loads that category through FinanceViewModel. It then fills the form and rebuilds
 * the options menu so the delete item matches what was loaded. The next action validates the form
 * and then either updates the loaded model in place or adds a new Tag. The delete action removes
 * the loaded category after the user confirms. The shared model field decides the mode: null means
 * create.
 */
package im.actor.core.modules.finance.controller.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.finance.FinanceModule
import im.actor.core.modules.finance.entity.Tag
import im.actor.core.modules.finance.storage.CategoryModel
import im.actor.core.modules.finance.view.viewmodel.FinanceViewModel
import im.actor.core.util.JavaUtil
import im.actor.sdk.R
import im.actor.sdk.databinding.FinanceSettingsCategoryAddFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CategoriesAddFragment :
    EntityFragment<FinanceModule, FinanceSettingsCategoryAddFragmentBinding>(
        ActorSDKMessenger.messenger().financeModule, true
    ) {

    /**
     * Holds the category being edited. It stays null when the intent id is 0, which puts the
     * screen in create mode and hides the delete item.
     */
    private var model: CategoryModel? = null

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FinanceSettingsCategoryAddFragmentBinding {
        return FinanceSettingsCategoryAddFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel: FinanceViewModel = ViewModelProvider(this).get(FinanceViewModel::class.java)

        // 0L is both the default for a missing extra and the id CategoriesFragment sends for
        // "add", so either case skips the lookup.
        val mId =
            requireActivity().intent.getLongExtra("PARAM_1", 0L)

        lifecycleScope.launch {
            if (mId != 0L) {
                model = viewModel.getCategory(peer, mId)
            }

            //Run in main thread
            lifecycleScope.launch(Dispatchers.Main) {
                // Fill the form with the loaded category and refresh the menu
                model?.let {
                    binding.title.setText(it.title)
                    // Type CAT_IN maps to spinner position 0 and any other type to position 1.
                    // next() applies the reverse mapping.
                    binding.type.setSelection(if (it.type == Tag.Type.CAT_IN) 0 else 1)
                }
                // The menu is rebuilt after loading because onCreateOptionsMenu may already have
                // run while model was still null, which would have hidden delete.
                requireActivity().invalidateOptionsMenu()
            }

        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // For a null model, null == false is false. Delete is therefore shown only for a loaded
        // category whose isDefault is false.
        menu.findItem(R.id.delete).isVisible = model?.isDefault == false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.next) {
            next()
            return true
        }

        if (item.itemId == R.id.delete) {
            delete()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    //
    // Actions
    //

    private fun next() {
        // The connection check comes before validation, so nothing is saved while connecting.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        if (!validate(binding.title, R.string.entity_req_title)
        ) {
            return
        }

        val mTitle = binding.title.text.toString()
        val mType = if (binding.type.selectedItemPosition == 0) Tag.Type.CAT_IN else Tag.Type.CAT_OUT


        // Copying the mutable property into a local val lets the null check smart-cast it.
        val model = model
        if (model != null) {
            model.title = mTitle
            model.type = mType
            // The update path closes the screen only after updateCategory completes.
            execute(module.updateCategory(peer, model)).then {
                finishActivity()
            }

        } else {
            // The add path builds a new Tag with sort key JavaUtil.getSortKey(0) and closes the
            // activity right away, without waiting for a result.
            module.addCategory(
                peer,
                Tag(mTitle, null, mType, JavaUtil.getSortKey(0))
            )
            finishActivity()
        }

    }

    /**
     * This is reachable only through the delete item, which is visible only when model is loaded;
     * the !! in the positive handler relies on that.
     */
    private fun delete() {
        val context: Context = requireContext()
        val builder = AlertDialog.Builder(context)
        // On confirm, the category is removed through deleteMessages using its randomId, and then
        // the activity finishes.
        builder.setMessage(getString(R.string.finance_alert_delete_category))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _, _ ->
                module.deleteMessages(
                    peer, longArrayOf(model!!.randomId)
                )
                finishActivity()
            }.show()
    }
}
