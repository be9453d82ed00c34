/*
 * Shows a floating action button that opens a bottom sheet of create-dialog choices for a network,
 * and tracks whether the button should be visible. The sheet and its three adapters are built in
 * onViewCreated, and all three lists share one callback that logs the choice, starts network
 * compose and closes the sheet. Outside callers toggle visibility through goneFab and showFab,
 * which record the wanted state so a view created later applies it.
 */
package im.actor.core.modules.network.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import im.actor.core.api.ApiStringValue
import im.actor.core.modules.network.util.NetworkIntents
import im.actor.core.util.StringUtil
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.compose.ComposeFabFragment
import im.actor.sdk.controllers.compose.CreateDialogAdapter
import im.actor.sdk.databinding.FragmentComposeFabBinding
import im.actor.sdk.databinding.FragmentComposeFabBottomSheetBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.brand.Brand

class NetworkFabFragment : BaseViewBindingFragment<FragmentComposeFabBinding>() {

    /**
     * Wanted visibility, kept even while no view exists and applied at the end of onViewCreated.
     */
    private var showFab: Boolean = true

    /**
     * Held so onDestroyView can detach and close the sheet; null before the view exists and after
     * it is destroyed.
     */
    private var sheetDialog: BottomSheetDialog? = null

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentComposeFabBinding {
        return FragmentComposeFabBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bottomSheetDialog = BottomSheetDialog(requireContext())
        sheetDialog = bottomSheetDialog
        val bottomSheetView = FragmentComposeFabBottomSheetBinding.inflate(layoutInflater)
        bottomSheetDialog.setContentView(bottomSheetView.root)

        // The button is hidden while the sheet is open; the dismiss listener below brings it back.
        binding.fabButton.setOnClickListener {
            bottomSheetDialog.show()
            binding.fabButton.hide()
            AnalyticsEvents.AppOtherButtons.fabClicked("network")
        }

        bottomSheetDialog.setOnDismissListener {
            binding.fabButton.show()
        }

        // Adapters
        val generalItems =
                ComposeFabFragment.createGeneralItems(requireContext(), true)
        val generalAdapter = CreateDialogAdapter(generalItems)
        val teamItems = ComposeFabFragment.createTeamItems(requireContext())
        val teamAdapter = CreateDialogAdapter(teamItems)
        val channelItems = ComposeFabFragment.createChannelItems(requireContext())
        val channelAdapter = CreateDialogAdapter(channelItems)

        // Binding
        bottomSheetView.newDialogsGeneral.adapter = generalAdapter
        bottomSheetView.newDialogsTeam.adapter = teamAdapter
        bottomSheetView.newDialogsChannel.adapter = channelAdapter

        // Setting callbacks
        generalAdapter.callback = {
            AnalyticsEvents.Subsystems.networkFabClickOnCreateSubsystem(it.groupType)
            val groupId = requireActivity().intent.getIntExtra("group_id", 0)
            startActivity(NetworkIntents.compose(requireActivity(), groupId, it.groupType))
            bottomSheetDialog.dismiss()
        }
        // All three lists share one callback, so each item starts compose with its own groupType
        // and the host activity's group_id extra, which is 0 when that extra is missing.
        teamAdapter.callback = generalAdapter.callback
        channelAdapter.callback = generalAdapter.callback

        // Applies any state set by goneFab or showFab before this view existed.
        if (showFab) binding.fabButton.show()
        else binding.fabButton.hide()
    }

    override fun onDestroyView() {
        // The listener is removed first because a dialog delivers its dismiss callback later
        // through a handler, when the binding it touches may already be gone.
        sheetDialog?.setOnDismissListener(null)
        sheetDialog?.dismiss()
        sheetDialog = null
        super.onDestroyView()
    }


    /**
     * Hides only when a view is bound, but always records the state so a later onViewCreated keeps
     * the button hidden.
     */
    fun goneFab() {
        if (isViewBounded) binding.fabButton.hide()
        showFab = false
    }

    fun showFab() {
        showFab = true
        // When only admins may create, a non-admin goes through goneFab, which resets showFab to
        // false right after it was set to true.
        if (Brand.isJustAdminPermittedToCreate()) {
            if (getIsAdmin()) {
                if (isViewBounded) binding.fabButton.show()
            } else {
                goneFab()
            }
        } else {
            if (isViewBounded) binding.fabButton.show()
        }

    }

    private fun getIsAdmin(): Boolean {
        val user = ActorSDKMessenger.users().get(ActorSDKMessenger.myUid())
        val ext = BaseFragment.getValueFromExt(user.ext.get(), "admin_roles")
        var isAdmin = false

        // Admin means the admin_roles ext value has text containing admin as a substring; a
        // missing value or empty text gives false.
        if (ext != null && !StringUtil.isNullOrEmpty((ext as ApiStringValue).text)) {
            val roles = ext.text
            if (roles.contains("admin")) {
                isAdmin = true
            }
        }
        return isAdmin
    }
}
