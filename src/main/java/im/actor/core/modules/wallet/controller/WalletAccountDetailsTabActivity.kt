/*
 * Hosts a three-tab screen of operations, transactions and vouchers for one wallet account, which
 * is identified by two intent string extras. The activity closes itself if either extra is null or
 * blank. Selecting a tab rebuilds the options menu, so the export item shows only on the
 * transactions and vouchers tabs. Selecting or reselecting a tab calls onActiveFrag on that tab's
 * fragment when it is a BaseFragment. The title follows live account data from WalletViewModel,
 * and the export action opens a picker dialog for the current tab, keyed by the account number.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.tabs.TabLayout

import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.controllers.fragment.tabs.SimpleTabAdapter
import im.actor.sdk.controllers.fragment.tabs.Tab
import im.actor.sdk.controllers.fragment.tabs.TabAdapter
import im.actor.sdk.controllers.fragment.tabs.TabsFragment

class WalletAccountDetailsTabActivity : BaseFragmentActivity() {

    private lateinit var tabsFragment: TabsFragment

    private var accountNumber: String? = null
    private var tenantCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        accountNumber = intent.getStringExtra("PARAM_1")
        tenantCode = intent.getStringExtra("PARAM_2")

        // This check runs before any tabs are built, and the later accountNumber!! and
        // tenantCode!! depend on it. A missing or blank extra therefore finishes the activity
        // instead of throwing.
        if (accountNumber.isNullOrBlank()) {
            finish()
            return
        } else if (tenantCode.isNullOrBlank()) {
            finish()
            return
        }

        val walletOperationsFragment = WalletOperationsFragment()
        val walletTransactionsFragment = WalletTransactionsFragment()
        val walletVouchersFragment = WalletVouchersFragment()

        // The array order fixes the tab positions: 0 is operations, 1 is transactions and 2 is
        // vouchers. onOptionsItemSelected and onPrepareOptionsMenu compare currentPosition against
        // these indices.
        val tabs = arrayOf(
            Tab(getString(R.string.wallet_operation), R.drawable.ic_longpost, walletOperationsFragment),
            Tab(getString(R.string.wallet_transactions), R.drawable.ic_list, walletTransactionsFragment),
            Tab(getString(R.string.wallet_vouchers), R.drawable.ic_voucher, walletVouchersFragment),
        )

        val adapter: TabAdapter = SimpleTabAdapter(supportFragmentManager, tabs)
        tabsFragment = TabsFragment.create(false, true)
        tabsFragment.setAdapter(adapter)
        tabsFragment.onTabSelected(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(selectedTab: TabLayout.Tab) {
                // Rebuilding the menu re-runs onPrepareOptionsMenu, so the export item's
                // visibility follows the newly selected tab.
                invalidateOptionsMenu()
                val fragment: Fragment = tabs[selectedTab.position].fragment
                if (fragment is BaseFragment) {
                    (fragment as BaseFragment).onActiveFrag()
                }
            }

            override fun onTabUnselected(unselectedTab: TabLayout.Tab) {}
            // Reselecting a tab calls onActiveFrag just as a fresh selection does, but the menu is
            // not rebuilt because the position is unchanged.
            override fun onTabReselected(selectedTab: TabLayout.Tab) {
                val fragment: Fragment = tabs[selectedTab.position].fragment
                if (fragment is BaseFragment) {
                    (fragment as BaseFragment).onActiveFrag()
                }
            }
        })
        showFragment(tabsFragment, false)


        // ViewModelProvider(this) scopes the model to this activity, so it survives configuration
        // changes.
        val model: WalletViewModel =
            ViewModelProvider(this)[WalletViewModel::class.java]
        // Each emission resets the title, filling the wallet_name string with the account's tenant
        // name.
        model.getWalletAccountLive(accountNumber!!, tenantCode!!)
            .observe(this) { walletAccount: WalletAccountModel ->
                setTitle(getString(R.string.wallet_name, walletAccount.tenantName))
            }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.wallet_tab_activity, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // On tab 0 the item is hidden by onPrepareOptionsMenu, so neither branch runs there. The
        // click is still consumed by returning true.
        if (item.itemId == R.id.exportVouchersExcel) {
            // Export the list of the current tab: vouchers (2) or transactions (1)
            if (tabsFragment.currentPosition == 2) {
                WalletVouchersListExportPickerFragment.create(accountNumber!!)
                    .show(supportFragmentManager, WalletVouchersListExportPickerFragment::class.java.simpleName)
            } else if (tabsFragment.currentPosition == 1) {
                WalletTransactionsListExportPickerFragment.create(accountNumber!!)
                    .show(supportFragmentManager, WalletTransactionsListExportPickerFragment::class.java.simpleName)
            }
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item = menu.findItem(R.id.exportVouchersExcel)
        // For example, the item is hidden on the operations tab (0) and shown on position 1 or 2.
        item.setVisible(tabsFragment.currentPosition != 0)

        return super.onPrepareOptionsMenu(menu)
    }
}
