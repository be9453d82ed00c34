/*
 * Shows a form that creates a new bank or cash source or edits an existing one. The activity's
 * "PARAM_1" extra holds the source id. When that id is non-zero, the source is loaded through
 * FinanceViewModel inside a coroutine and copied into the form, and the options menu is rebuilt so
 * the delete action appears. The next action validates the form, then either updates the loaded
 * source or adds a new one, and finishes the activity. The delete action asks for confirmation and
 * then removes the source by its randomId.
 */
package im.actor.core.modules.finance.controller.settings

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

import im.actor.core.entity.content.system.AdminSourceContent
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.finance.FinanceModule
import im.actor.core.modules.finance.entity.Source
import im.actor.core.modules.finance.storage.SourceModel
import im.actor.core.modules.finance.view.viewmodel.FinanceViewModel
import im.actor.core.util.JavaUtil
import im.actor.sdk.R
import im.actor.sdk.databinding.FinanceSettingsSourceAddFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SourcesAddFragment :
    EntityFragment<FinanceModule, FinanceSettingsSourceAddFragmentBinding>(
        ActorSDKMessenger.messenger().financeModule, true
    ) {

    /**
     * Null means the form creates a new source, and non-null means it edits this loaded one; the
     * save path and the delete item's visibility both branch on it.
     */
    private var model: SourceModel? = null

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FinanceSettingsSourceAddFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing extra gives 0L, which is read as create mode, so nothing is loaded.
        val modelId = requireActivity().intent.getLongExtra("PARAM_1", 0L)

        lifecycleScope.launch {
            if (modelId != 0L) {
                // Assigned inside the coroutine, so the form and menu stay in create state until
                // this returns.
                model = ViewModelProvider(this@SourcesAddFragment).get(FinanceViewModel::class.java)
                    .getSource(peer, modelId)
            }

            lifecycleScope.launch(Dispatchers.Main) {
                // Fill the form with the loaded source and refresh the delete action
                model?.let {
                    binding.title.setText(it.title)
                    binding.cardNumber.setText(it.cardNum)
                    binding.accountNumber.setText(it.accountNum)
                    // Spinner position 0 is BANK and any other type maps to position 1; next()
                    // reverses this mapping.
                    binding.type.setSelection(if (it.type == AdminSourceContent.Type.BANK) 0 else 1)
                }
                // The menu may already be built while model was still null, so it is invalidated
                // to re-run onCreateOptionsMenu and show delete for the loaded source.
                requireActivity().invalidateOptionsMenu()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Delete is offered only when an existing source is being edited.
        menu.findItem(R.id.delete).isVisible = model != null
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        } else if (item.itemId == R.id.delete) {
            delete()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        // Saving is refused while the connection is still being established.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        // Only the title is required; card and account numbers may be empty.
        if (!validate(binding.title, R.string.entity_req_title)) {
            return
        }

        val title = binding.title.text.toString()
        val cardNumber = binding.cardNumber.text.toString()
        val accountNumber = binding.accountNumber.text.toString()
        // Position 0 becomes BANK and every other position becomes CASH.
        val type = if (binding.type.selectedItemPosition == 0) AdminSourceContent.Type.BANK else AdminSourceContent.Type.CASH

        if (model != null) {
            // update
            model!!.type = type
            model!!.title = title
            model!!.cardNum = cardNumber
            model!!.accountNum = accountNumber

            // The loaded object is changed in place and sent back; the screen closes in the then
            // callback of the update.
            execute(module.updateSource(peer, model!!))
                .then {
                    finishActivity()
                }
        } else {
            // create
            module.addSource(
                peer, Source(
                    type,
                    title,
                    0,
                    cardNumber,
                    accountNumber,
                    JavaUtil.getSortKey(0L)
                )
            )
            // Unlike the update path, the activity closes right after the add request is made,
            // without waiting for it.
            finishActivity()
        }
    }

    private fun delete() {
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.finance_alert_delete_category))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _, _ ->
                module.deleteMessages(peer, longArrayOf(model!!.randomId))
                finishActivity()
            }
            .show()
    }
}
