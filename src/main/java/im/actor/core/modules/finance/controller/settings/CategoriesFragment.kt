/*
 * Lists the peer's finance categories and opens the add/edit category screen. onViewCreated
 * observes FinanceViewModel's LiveData of all categories and hands each new list to
 * CategoryAdapter, which is bound to the RecyclerView. Tapping a row opens the add screen with
 * that category's randomId. The add menu item opens it with id 0, which the add screen treats as
 * create mode.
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
import im.actor.core.modules.finance.view.adapter.CategoryAdapter
import im.actor.core.modules.finance.view.viewmodel.FinanceViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.EntitySettingsListFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

class CategoriesFragment :
    EntityFragment<FinanceModule, EntitySettingsListFragmentBinding>(
        ActorSDKMessenger.messenger().financeModule, true
    ) {

    /**
     * The adapter is built when the fragment is constructed. Its click callback receives the
     * tapped category and passes its randomId as the id to edit.
     */
    private val categoryAdapter: CategoryAdapter = CategoryAdapter {
        startActivity(
            FinanceIntents.openSettingsAddCategory(
                requireActivity(), it.randomId
            )
        )
    }

    /**
     * The title is set in init, so it is in place before any view is created.
     */
    init {
        setTitle(R.string.finance_settings_categories)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): EntitySettingsListFragmentBinding {
        return EntitySettingsListFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        changeElevationDuringScroll(binding.collection)
        val viewModel: FinanceViewModel = ViewModelProvider(this).get(FinanceViewModel::class.java)
        // Observing with viewLifecycleOwner stops updates when the view is destroyed. It also
        // keeps a recreated view from stacking duplicate observers.
        viewModel.getAllCategoryLive(peer).observe(viewLifecycleOwner) { data ->
            categoryAdapter.categories = data
        }

        // A vertical LinearLayoutManager is attached together with the adapter, so rows can lay
        // out as soon as data arrives.
        with(binding.collection) {
            layoutManager = LinearLayoutManager(context)
            adapter = categoryAdapter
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

    /**
     * Id 0 means "no existing category" to the add screen, so it opens in create mode.
     */
    private fun add() {
        startActivity(
            FinanceIntents.openSettingsAddCategory(
                requireActivity(), 0
            )
        )
    }
}
