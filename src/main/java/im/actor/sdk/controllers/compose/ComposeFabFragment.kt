/*
 * Builds one bottom sheet in onViewCreated, holding three lists of ItemListEntry: general, team
 * and channel, each in its own icon colour. The button is hidden while the sheet is open and shown
 * again when it is dismissed. Choosing an entry dismisses the sheet and starts CreateGroupActivity
 * for that entry's group type. onDestroyView removes the dismiss listener before dismissing, so
 * the button's binding is not touched after the view is gone.
 */
package im.actor.sdk.controllers.compose

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import im.actor.core.entity.GroupType
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentComposeFabBinding
import im.actor.sdk.databinding.FragmentComposeFabBottomSheetBinding
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.getColorCompat

/**
 * The main screen's compose button: it opens a sheet of what can be created (plain groups and
 * channels, the modules' teams, the channels that publish), and a choice opens the compose screen
 * (CreateGroupActivity) of that type.
 */
class ComposeFabFragment : BaseViewBindingFragment<FragmentComposeFabBinding>() {

    companion object {
        /**
         * The order within each array is the order in which its entries appear.
         */
        private val GENERAL = arrayOf(GroupType.GROUP, GroupType.CHANNEL, GroupType.NETWORK)
        private val TEAM = arrayOf(
            GroupType.FINANCE, GroupType.PROJECT, GroupType.WORKGROUP, GroupType.FORM,
            GroupType.MEETING, GroupType.EXAM, GroupType.SURVEY, GroupType.EDUCATION,
            GroupType.FORUM, GroupType.MAILBOX
        )
        private val CHANNEL = arrayOf(GroupType.WEBCHANNEL, GroupType.SHOWCASE, GroupType.SHOP)

        /**
         * Groups and channels; a network too unless inNetwork (a network holds no network).
         */
        @JvmStatic
        fun createGeneralItems(context: Context, inNetwork: Boolean): ArrayList<ItemListEntry> =
            items(context, GENERAL.filter { !inNetwork || it != GroupType.NETWORK }, R.color.material_primary)

        /**
         * Every team type, in TEAM's order and the green colour.
         */
        @JvmStatic
        fun createTeamItems(context: Context): ArrayList<ItemListEntry> =
            items(context, TEAM.toList(), R.color.material_primary_green)

        /**
         * Every channel type, in CHANNEL's order and the purple colour.
         */
        @JvmStatic
        fun createChannelItems(context: Context): ArrayList<ItemListEntry> =
            items(context, CHANNEL.toList(), R.color.material_primary_purple)

        /**
         * Turns each type into an entry labelled by LayoutUtil.formatGroupType, with the shared
         * compose icon and the colour resolved from the resource. id and isEnabled keep their
         * defaults, so every entry can be chosen.
         */
        private fun items(context: Context, types: List<GroupType>, color: Int) =
            types.mapTo(ArrayList()) {
                ItemListEntry(
                    it, LayoutUtil.formatGroupType(context, it), R.drawable.ic_compose_item,
                    context.getColorCompat(color)
                )
            }
    }

    /**
     * Held only so onDestroyView can release and close the sheet.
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

        // One sheet is made per view and reused for every tap on the button.
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        sheetDialog = bottomSheetDialog
        val bottomSheetView = FragmentComposeFabBottomSheetBinding.inflate(layoutInflater)
        bottomSheetDialog.setContentView(bottomSheetView.root)

        binding.fabButton.setOnClickListener {
            bottomSheetDialog.show()
            // Hidden while the sheet is open; the dismiss listener shows it again.
            binding.fabButton.hide()
            AnalyticsEvents.AppOtherButtons.fabClicked("home")
        }
        bottomSheetDialog.setOnDismissListener { binding.fabButton.show() }

        // One callback serves all three adapters. It dismisses first, which shows the button
        // again, and then opens the compose screen.
        val callback: (ItemListEntry) -> Unit = {
            bottomSheetDialog.dismiss()
            startActivity(CreateGroupActivity.open(requireActivity(), it.groupType))
        }
        // General items are built with inNetwork false, so the network type is offered here.
        val adapters = listOf(
            CreateDialogAdapter(createGeneralItems(requireContext(), false)),
            CreateDialogAdapter(createTeamItems(requireContext())),
            CreateDialogAdapter(createChannelItems(requireContext()))
        )
        adapters.forEach { it.callback = callback }
        // The adapters' order matches the three lists: general, team, channel.
        bottomSheetView.newDialogsGeneral.adapter = adapters[0]
        bottomSheetView.newDialogsTeam.adapter = adapters[1]
        bottomSheetView.newDialogsChannel.adapter = adapters[2]
    }

    override fun onDestroyView() {
        // Removing the listener first stops the dismiss below from calling
        // binding.fabButton.show() after the view is gone.
        sheetDialog?.setOnDismissListener(null)
        sheetDialog?.dismiss()
        sheetDialog = null
        super.onDestroyView()
    }
}
