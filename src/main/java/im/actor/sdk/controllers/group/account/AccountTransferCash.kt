/*
 * Shows the transfer-cash layout as a full-height bottom sheet. It inflates the view binding,
 * gives the base class the ids of the sheet, its cancel control and both toolbars, and sets a
 * fixed peek height. After the base class finishes its view setup, onViewCreated calls init.
 */
package im.actor.sdk.controllers.group.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import im.actor.sdk.R
import im.actor.sdk.databinding.FragmentAccountTransferCashBinding
import im.actor.sdk.view.FullBottomSheetFragment

class AccountTransferCash :
    FullBottomSheetFragment<FragmentAccountTransferCashBinding>() {

    /**
     * These ids must name views in the layout inflated by FragmentAccountTransferCashBinding,
     * because the base class looks them up there.
     */
    override var bottomSheetId = R.id.bottomSheet
    override var sheetCancelId = R.id.sheetCancel
    override var toolbarTopId = R.id.toolbarTop
    override var toolbarBottomId = R.id.toolbar


    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentAccountTransferCashBinding {

        return FragmentAccountTransferCashBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {

    }


    /**
     * The base class uses this constant as the sheet's peek height, and it does not depend on the
     * screen size.
     */
    override fun getPeekHeight(): Int {
        return 1000
    }
}
