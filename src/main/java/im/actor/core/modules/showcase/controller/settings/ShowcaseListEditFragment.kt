/*
 * Edits one list row, whose randomId comes in the PARAM_1 extra. The row's items are observed live
 * into EditListItemAdapter. The row itself is loaded once into rowModel, and its title fills the
 * text field. A picked username becomes a new item through module.addRowItem. The next menu item
 * saves the trimmed-to-null title through module.updateRow and closes the activity. Both actions
 * do nothing until rowModel has loaded.
 */
package im.actor.core.modules.showcase.controller.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.RowItem
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.util.ShowcaseIntents
import im.actor.core.modules.showcase.view.adapter.settings.edit.list.EditListItemAdapter
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.sdk.R
import im.actor.sdk.databinding.ShowcaseListEditFragmentBinding

/**
 * A list row's editor (route 107): its title, and the users and groups it lists, each added
 * through the username picker (103) and deleted by its button.
 */
class ShowcaseListEditFragment : BaseShowcaseFragment<ShowcaseListEditFragmentBinding>(true) {

    /**
     * Null until the coroutine loads the row; onActivityResult and the next button both do nothing
     * while it is null.
     */
    private var rowModel: RowModel? = null

    init {
        setTitle(R.string.showcase_edit_list)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ShowcaseListEditFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads as 0 when the extra is missing.
        val rowId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        val adapter = EditListItemAdapter(this)
        binding.showcaseListEditRV.adapter = adapter
        // A null list becomes empty, so the adapter is never given null.
        viewModel.getRowItemsLive(requirePeer(), rowId).observe(viewLifecycleOwner) { adapter.items = it ?: emptyList() }
        // Tied to the view's lifecycle; getRow suspends, then the title is set once the row is
        // read.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            rowModel = viewModel.getRow(requirePeer(), rowId)
            binding.showcaseTitleET.setText(rowModel?.title)
        }
        binding.showcaseListEditAddBT.setOnClickListener {
            startActivityForResult(ShowcaseIntents.openSettingsPickUsername(requirePeer(), requireActivity()), PICK_USERNAME)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result that arrives before the row has loaded, or for a row that was not found, is
        // dropped.
        val row = rowModel ?: return
        if (requestCode == PICK_USERNAME && resultCode == Activity.RESULT_OK && data != null) {
            // Only row_id, uid and sort_key are set. The uid is the picker's "result" extra, 0 if
            // absent. All other fields are null.
            val item = RowItem(row.randomId, null, null, null, null, data.getLongExtra("result", 0), null, null, null,
                null, null, null, null, JavaUtil.getSortKey(0L))
            // Each added item gets a fresh random id from RandomUtils.nextRid().
            module.addRowItem(requirePeer(), item, RandomUtils.nextRid())
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val row = rowModel
        if (item.itemId == R.id.next && row != null) {
            // A blank title is saved as null, so "  " clears it.
            row.title = binding.showcaseTitleET.text.toString().ifBlank { null }
            // The activity closes only once updateRow's result arrives.
            execute(module.updateRow(requirePeer(), row)).then { finishActivity() }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * The request code that onActivityResult checks for the username picker.
         */
        const val PICK_USERNAME = 1
    }
}
