/*
 * Shows a form for creating a new tag or editing an existing one, choosing the mode from a tag id
 * passed in the hosting activity's intent. On view creation it wires the colour picker, loads the
 * tag through FinanceViewModel when the id is non-zero, then fills the title, colour and screen
 * title on the main dispatcher. It then invalidates the options menu, so the delete item is shown
 * only once a tag has loaded. The shared fields model and colorHex carry the loaded tag and the
 * chosen colour to next(), which saves, and delete(), which removes the tag.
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

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.finance.FinanceModule
import im.actor.core.modules.finance.entity.Tag
import im.actor.core.modules.finance.storage.TagModel
import im.actor.core.modules.finance.view.viewmodel.FinanceViewModel
import im.actor.core.util.JavaUtil
import im.actor.sdk.R
import im.actor.sdk.databinding.FinanceSettingsTagAddFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.getColorCompat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TagsAddFragment : EntityFragment<FinanceModule, FinanceSettingsTagAddFragmentBinding>(
    ActorSDKMessenger.messenger().financeModule, true
) {

    /**
     * Loaded tag being edited; stays null in add mode, and its presence drives the title, the
     * delete item and the update-or-add branch in next().
     */
    private var model: TagModel? = null
    /**
     * Selected colour as a "#"-prefixed hex string, written by updateColor() and stored on the tag
     * as is.
     */
    private var colorHex: String? = null

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FinanceSettingsTagAddFragmentBinding {
        return FinanceSettingsTagAddFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.color.apply {
            setColors(resources.getIntArray(R.array.tag_colors))
            setOnColorSelectedListener { updateColor(it) }
        }

        // Id of the tag to edit, 0 when a new tag is added
        val tagId = requireActivity().intent.getLongExtra("PARAM_1", 0)

        lifecycleScope.launch {
            if (tagId != 0L) {
                // Fetched before the UI block below, so that block already knows whether this is
                // an edit or an add.
                model =
                    ViewModelProvider(this@TagsAddFragment).get(FinanceViewModel::class.java)
                        .getTag(peer, tagId)
            }
            lifecycleScope.launch(Dispatchers.Main) {
                setTitle(
                    if (model != null) {
                        R.string.finance_settings_tag_edit
                    } else {
                        R.string.finance_settings_tag_add
                    }
                )

                model?.let {
                    binding.title.setText(it.title)
                    colorHex = it.color
                }

                // A new tag, or a stored tag without a colour, gets grey as the default, so
                // colorHex is never null when saved or passed to the picker.
                if (colorHex == null) {
                    updateColor(getColorCompat(requireContext(), R.color.tag_color_grey))
                }
                binding.color.setSelectedColor(LayoutUtil.parseColor(colorHex))
                // Re-runs onCreateOptionsMenu now that model is known; the first menu pass may
                // happen before loading and would hide delete.
                requireActivity().invalidateOptionsMenu()
            }
        }

    }

    private fun updateColor(color: Int) {
        // Integer.toHexString formats the ARGB int without padding; for example 0xFF808080 becomes
        // "#ff808080".
        colorHex = "#" + Integer.toHexString(color)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Delete is offered only when editing, which is also what lets delete() assume model is
        // non-null.
        menu.findItem(R.id.delete).isVisible = model != null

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

    private fun next() {
        // Saving is refused while the connection is being established, and the screen stays open.
        if (GlobalUtils.isConnecting) {
            toast(R.string.error_connection)
            return
        }
        if (!validate(binding.title, R.string.entity_req_title)) {
            return
        }

        val titleStr = binding.title.text.toString()

        model?.let {
            it.title = titleStr
            it.color = colorHex
            // Existing tag: its fields are changed in place and the screen closes only after the
            // update call completes.
            execute(module.updateTag(peer, it)).then {
                finishActivity()
            }
        } ?: run {
            // New tag: the add call is not awaited, and the screen closes right after it is
            // issued.
            module.addTag(
                peer, Tag(
                    title = titleStr,
                    color = colorHex,
                    type = Tag.Type.TAG,
                    sortKey = JavaUtil.getSortKey(0)
                )
            )
            finishActivity()
        }
    }

    private fun delete() {
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.finance_alert_delete_tag))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _, _ ->
                model!!.randomId.let {
                    // The tag is removed through deleteMessages using its randomId, after the user
                    // confirms the dialog.
                    module.deleteMessages(peer, longArrayOf(it))
                }
                finishActivity()
            }
            .show()
    }
}
