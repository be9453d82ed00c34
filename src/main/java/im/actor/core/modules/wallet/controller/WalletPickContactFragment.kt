/*
 * Shows a full-height bottom sheet that hosts a ContactFragment and passes the contact the user
 * picks to the parent fragment. The four overridden ids tell the base sheet which views in this
 * layout serve as its sheet, cancel control and toolbars. The child fragment is added in
 * onViewCreated, and hide also closes the keyboard on its search box.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import im.actor.core.entity.Contact
import im.actor.sdk.R
import im.actor.sdk.databinding.WalletPickContactFragmentBinding
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.view.FullBottomSheetFragment

class WalletPickContactFragment : FullBottomSheetFragment<WalletPickContactFragmentBinding>(), OnContactPicked {

    override var bottomSheetId: Int = R.id.walletPickContactBottomSheet
    override var sheetCancelId: Int = R.id.walletPickContactSheetCancel
    override var toolbarTopId: Int = R.id.walletPickContactToolbarTop
    override var toolbarBottomId: Int = R.id.walletPickContactToolbar


    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): WalletPickContactFragmentBinding = WalletPickContactFragmentBinding.inflate(inflater, container, false)

    /**
     * Assigned in onViewCreated, so hide must not run before then or accessing it throws.
     */
    private lateinit var contactFragment: ContactFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        contactFragment = ContactFragment()
        childFragmentManager.beginTransaction().replace(R.id.walletPickContactContainer, contactFragment).commit()
    }

    override fun hide() {
        super.hide()
        KeyboardHelper.setImeVisibility(contactFragment.searchBox, false)
    }

    override fun onPicked(contact: Contact) {
        (parentFragment as? OnContactPicked)?.onPicked(contact)
        forceHide()
    }
}
