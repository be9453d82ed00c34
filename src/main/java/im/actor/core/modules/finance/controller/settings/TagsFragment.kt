/*
 * Lists the peer's tags and opens the add/edit tag screen. Tags come from FinanceViewModel as
 * LiveData and are pushed into TagAdapter each time they change. Tapping a row opens the editor
 * with that tag's randomId, while the Add menu item opens it with 0, which the editor treats as
 * creating a new tag.
 */
package im.actor.core.modules.finance.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.finance.FinanceModule
import im.actor.core.modules.finance.util.FinanceIntents
import im.actor.core.modules.finance.view.adapter.TagAdapter
import im.actor.core.modules.finance.view.viewmodel.FinanceViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.EntitySettingsListFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

class TagsFragment : EntityFragment<FinanceModule, EntitySettingsListFragmentBinding>(
    ActorSDKMessenger.messenger().financeModule, true
) {

    // Adapters
    private val tagAdapter: TagAdapter

    init {
        setTitle(R.string.finance_settings_tags)

        // Built in the constructor, so the adapter exists before any view is created and survives
        // across view recreation.
        tagAdapter = TagAdapter(
            onItemClicked = {
                startActivity(
                    FinanceIntents.openSettingsAddTag(requireActivity(), it.randomId)
                )
            }
        )
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): EntitySettingsListFragmentBinding {
        return EntitySettingsListFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applied to the tag list so that scrolling it changes the elevation.
        changeElevationDuringScroll(binding.collection)

        // View Model
        ViewModelProvider(this).get(FinanceViewModel::class.java).apply {
            // Observed with the view's lifecycle, so updates stop when the view is destroyed and
            // resume when it is recreated.
            getAllTagsLive(peer).observe(viewLifecycleOwner) {
                // Each emission replaces the adapter's whole tag list.
                tagAdapter.tags = it
            }
        }

        // Recycler View
        binding.collection.apply {
            adapter = tagAdapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.add, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.add) {
            add()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /******************** ACTIONS ********************/

    private fun add() {
        startActivity(
            FinanceIntents.openSettingsAddTag(requireActivity(), 0L)
        )
    }
}
