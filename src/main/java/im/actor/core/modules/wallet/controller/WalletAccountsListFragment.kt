/*
 * Lists the wallet accounts in a RecyclerView fed by WalletViewModel's live accounts list, with a
 * toolbar toggle that hides or shows balances. The toggle flips the adapter's isAmountVisible flag
 * and invalidates the menu. onPrepareOptionsMenu then swaps the eye icon to match. The adapter is
 * created in onViewCreated, so menu preparation before that point leaves the inflated icon
 * unchanged.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import im.actor.core.modules.wallet.view.adapter.WalletAccountsAdapter
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.databinding.WalletManagementFragmentBinding

class WalletAccountsListFragment : BaseViewBindingFragment<WalletManagementFragmentBinding>() {

    private var accountsAdapter: WalletAccountsAdapter? = null

    init {
        setRootFragment(true)
        setHomeAsUp(true)
        setShowHome(true)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): WalletManagementFragmentBinding {
        return WalletManagementFragmentBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(getString(R.string.wallet_name, getString(R.string.app_name)))

        // Scoped to this fragment rather than its activity, so this model instance is separate
        // from any activity-scoped WalletViewModel.
        val model = ViewModelProvider(this)[WalletViewModel::class.java]
        val baseActivity = requireActivity() as BaseFragmentActivity
        accountsAdapter = WalletAccountsAdapter(baseActivity)
        binding.walletManagementAccountsRV.adapter = accountsAdapter

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, and a
        // recreated view registers a new observer rather than a duplicate. Each emission replaces
        // the adapter's items.
        model.getWalletAccountsLive().observe(viewLifecycleOwner) { walletAccounts ->
            accountsAdapter!!.submitItems(walletAccounts)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.wallet_list_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.walletShowBalance) {
            accountsAdapter?.let {
                // The menu is invalidated after flipping the flag so the icon is redrawn. If the
                // adapter is still null, nothing changes, but the click is consumed.
                it.isAmountVisible = !it.isAmountVisible

                activity?.invalidateOptionsMenu()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val adapter = accountsAdapter ?: return

        val item = menu.findItem(R.id.walletShowBalance)
        // ic_eye is shown while amounts are visible and ic_eye_off while they are hidden.
        if (adapter.isAmountVisible) {
            item.setIcon(R.drawable.ic_eye)
        } else {
            item.setIcon(R.drawable.ic_eye_off)
        }
    }
}
