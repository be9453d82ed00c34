/*
 * Lists the sources of the current peer together with their balances. A live query from
 * FinanceViewModel is observed for the lifetime of the view, and each emission replaces the
 * adapter's list. Tapping a row opens the add/edit screen with that source's randomId, while the
 * add menu item opens the same screen with 0L, which puts it into create mode.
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
import im.actor.core.modules.finance.view.adapter.SourceAdapter
import im.actor.core.modules.finance.view.viewmodel.FinanceViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.EntitySettingsListFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

class SourcesFragment :
    EntityFragment<FinanceModule, EntitySettingsListFragmentBinding>(
        ActorSDKMessenger.messenger().financeModule, true
    ) {

    /**
     * Set in onViewCreated before the live-data observer that writes to it is registered.
     */
    private lateinit var sourceAdapter: SourceAdapter

    init {
        setTitle(R.string.finance_settings_sources)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = EntitySettingsListFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        changeElevationDuringScroll(binding.collection)

        // Read once when the view is created and handed to the adapter; later changes are not
        // picked up until the view is recreated.
        val currency = module.getCurrency(peer)

        sourceAdapter = SourceAdapter(currency) { item ->
            startActivity(FinanceIntents.openSettingsAddSource(requireActivity(), item.randomId))
        }

        binding.collection.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = sourceAdapter
        }

        val viewModel = ViewModelProvider(this).get(FinanceViewModel::class.java)
        // Bound to viewLifecycleOwner so updates stop when the view is destroyed; each emitted
        // list is assigned to the adapter as a whole.
        viewModel.getAllSourcesWithBalanceLive(peer).observe(viewLifecycleOwner) {
            sourceAdapter.sources = it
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

    private fun add() {
        // 0L is the id that SourcesAddFragment treats as create mode.
        startActivity(FinanceIntents.openSettingsAddSource(requireActivity(), 0L))
    }

}
