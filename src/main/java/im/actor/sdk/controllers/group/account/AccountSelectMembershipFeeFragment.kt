/*
 * Displays a titled screen with a single "next" menu item. The menu item is consumed when tapped
 * but triggers no further action, and init does no work.
 */
package im.actor.sdk.controllers.group.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentAccountSelectMembershipFeeBinding

class AccountSelectMembershipFeeFragment : BaseViewBindingFragment<FragmentAccountSelectMembershipFeeBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true)
        setTitle(R.string.account_membership_fee)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentAccountSelectMembershipFeeBinding {
        return FragmentAccountSelectMembershipFeeBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.blue_next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true marks the "next" item as handled, so super never sees it. Every other
        // item is passed on to super.
        if (item.itemId == R.id.next) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun init() {

    }
}
