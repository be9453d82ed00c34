/*
 * Bottom sheet for choosing users for a form element. onCreate reads the element tag, any
 * preselected user ids and an optional maximum from the arguments. onViewCreated hosts a
 * ContactFragment seeded with those values. Done checks the limit and returns the selection as a
 * fragment result keyed by the element tag. Cancel only hides the sheet.
 */
package im.actor.core.modules.form.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf

import im.actor.sdk.R
import im.actor.sdk.databinding.FragmentFormUserSelectorBinding
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.view.FullBottomSheetFragment

class FormUserSelectorFragment : FullBottomSheetFragment<FragmentFormUserSelectorBinding>() {
    private lateinit var elementTag: String
    private lateinit var selectedUsers: List<Int>
    private var maxUserCount: Int? = null
    private lateinit var contactFragment: ContactFragment

    override var bottomSheetId = R.id.formUserSelectorBottomSheet
    override var sheetCancelId = R.id.formUserSelectorSheetCancel
    override var toolbarTopId: Int = R.id.formUserSelectorToolbarTop
    override var toolbarBottomId: Int = R.id.formUserSelectorToolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Results are keyed by this tag, so an empty tag dismisses the sheet, though the rest of
        // onCreate still runs.
        elementTag = requireArguments().getString("ELEMENT_TAG", "")
        if (elementTag.isEmpty()) {
            dismiss()
        }

        val listUserIdString = requireArguments().getString("SELECTED_USERS_ID", "")
        // For example, "[3, 15]" becomes "3, 15", then ["3", " 15"], then [3, 15]. An empty string
        // or "[]" gives an empty list, and a non-numeric entry makes toInt throw.
        selectedUsers = listUserIdString
            .removeSurrounding("[", "]")
            .ifEmpty { null }
            ?.split(",")
            ?.map { it.trim().toInt() }
            ?: listOf()

        // containsKey separates "no limit" (null) from an explicit value such as 0.
        maxUserCount = if (requireArguments().containsKey("MAX_USER_COUNT")) {
            requireArguments().getInt("MAX_USER_COUNT")
        } else null
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentFormUserSelectorBinding {
        return FragmentFormUserSelectorBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.formUserSelectorTopDoneIV.setOnClickListener { next() }
        binding.formUserSelectorDoneIV.setOnClickListener { next() }
        binding.formUserSelectorTopCancelIV.setOnClickListener { forceHide() }
        binding.formUserSelectorCancelIV.setOnClickListener { forceHide() }

        contactFragment = ContactFragment().apply {
            this.selectedUsers = this@FormUserSelectorFragment.selectedUsers
            this.maxUserCount = this@FormUserSelectorFragment.maxUserCount
        }
        childFragmentManager.beginTransaction()
            .replace(R.id.formUserSelectorContactContainer, contactFragment)
            .commit()
    }

    private fun next() {
        // The selection is taken from the contact fragment each time Done is pressed.
        selectedUsers = contactFragment.selected.toList()

        maxUserCount?.let {
            // With a limit of 5 and 6 users selected, a toast is shown, the sheet stays open and
            // no result is sent.
            if (selectedUsers.size > it) {
                toast(
                    getString(
                        R.string.form_error_user_limit_size_is_reached,
                        LayoutUtil.formatNumber(it)
                    )
                )
                return
            }
        }

        parentFragmentManager.setFragmentResult(elementTag, bundleOf(
            "SELECTED_USERS_ID" to if (selectedUsers.isEmpty()) ""
            else selectedUsers.toString()
        ))

        forceHide()
    }

    override fun hide() {
        super.hide()
        // contactFragment is set in onViewCreated, so this needs hide to be called after the view
        // exists.
        KeyboardHelper.setImeVisibility(contactFragment.searchBox, false)
    }
}
