/*
 * Shows the forum home screen: it places a SubjectsFragment in the content container and a create
 * button that appears only while the group view model reports that admins can be edited. Tapping
 * the button opens a bottom sheet with two entries, section and subject. Picking one closes the
 * sheet and starts the create screen with that entry's id. On each resume it reads a one-shot
 * message id from the activity intent, finds that message in the conversation engine for peer, and
 * opens its subject scrolled to it.
 */
package im.actor.core.modules.forum.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetDialog

import im.actor.core.entity.GroupType
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.forum.ForumModule
import im.actor.core.modules.forum.util.ForumConstants
import im.actor.core.modules.forum.util.ForumIntents
import im.actor.core.modules.forum.view.viewmodel.ForumViewModel
import im.actor.runtime.Runtime
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.activity.help.controllers.HelpIntents
import im.actor.sdk.controllers.compose.CreateDialogAdapter
import im.actor.sdk.controllers.compose.ItemListEntry
import im.actor.sdk.databinding.ForumHomeFragmentBinding
import im.actor.sdk.databinding.FragmentComposeFabBottomSheetBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone
import im.actor.sdk.util.brand.Brand

import java.util.ArrayList

/**
 * Forum Home fragment.
 */
class HomeFragment : EntityFragment<ForumModule, ForumHomeFragmentBinding>(
    ActorSDKMessenger.messenger().forumModule,
    false
) {

    private lateinit var forumViewModel: ForumViewModel
    private var tourShown = false;
    private var sheetDialog: BottomSheetDialog? = null

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ForumHomeFragmentBinding {
        return ForumHomeFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The show or hide call is posted to the main thread, so the view is touched there no
        // matter which thread delivers the value.
        bind(groupVM.isCanEditAdmins) { it: Boolean ->
            Runtime.postToMainThread {
                if (it)
                    binding.forumAddFB.show()
                else
                    binding.forumAddFB.hide()
            }
        }
        childFragmentManager.beginTransaction()
            .replace(R.id.content, SubjectsFragment())
            .commit()
        // The dialog is kept in sheetDialog so that onDestroyView can detach its listener and
        // dismiss it.
        var dialog = BottomSheetDialog(requireContext())
        sheetDialog = dialog
        val bsBinding: FragmentComposeFabBottomSheetBinding = FragmentComposeFabBottomSheetBinding.inflate(layoutInflater)
        // The button stays hidden while the sheet is open. Every way the sheet closes, including
        // picking an item, goes through dismiss, and the dismiss listener shows the button again.
        binding.forumAddFB.setOnClickListener {
            dialog.show()
            binding.forumAddFB.hide()
        }
        dialog.setOnDismissListener {
            binding.forumAddFB.show()
        }
        val adapter = CreateDialogAdapter(getItems())
        // The general and channel rows and both dividers are hidden, so the sheet shows only the
        // team list, which here holds the forum entries.
        bsBinding.newDialogsGeneral.gone()
        bsBinding.newDialogsChannel.gone()
        bsBinding.divider1.gone()
        bsBinding.divider2.gone()
        bsBinding.newDialogsTeam.setAdapter(adapter)
        // item.id is the ForumItemType ordinal set in getItems, so the create screen gets
        // SECTION.ordinal or SUBJECT.ordinal.
        adapter.setCallback { item: ItemListEntry ->
            dialog.dismiss()
            startActivity(ForumIntents.openCreateItem(requireActivity(), item.id))
        }

        dialog.setContentView(bsBinding.root)
        forumViewModel = ViewModelProvider(this).get(ForumViewModel::class.java)
    }

    /**
     * The listener is cleared before dismiss, so dismissing here does not call forumAddFB.show()
     * on a view that is being destroyed.
     */
    override fun onDestroyView() {
        sheetDialog?.setOnDismissListener(null)
        sheetDialog?.dismiss()
        sheetDialog = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        showTour()
        activity?.intent?.let { intent ->
            val rid = intent.getLongExtra("message_id_to_scroll", 0)
            if (rid != 0L) {
                // The extra is reset to 0, so later resumes of the same activity do not open the
                // same message again.
                intent.putExtra("message_id_to_scroll", 0L)
                val message =
                    ActorSDKMessenger.messenger().getModuleContext().getMessagesModule().getConversationEngine(peer)
                        .getValue(rid)
                // If the engine has no message with this rid, nothing is opened.
                if (message != null) {
                    if (activity != null) {
                        startActivity(
                            ForumIntents.openSubjectAndScroll
                                (requireActivity(), message.parentId, message.rid)
                        )
                    }
                }
            }
        }
        // This makes the system call onPrepareOptionsMenu again, which updates the help item's
        // visibility.
        activity?.invalidateOptionsMenu()
    }

    private fun showTour() {
        if (!tourShown) {
            // The flag is set before the permission check, so a first resume without admin rights
            // also counts as shown.
            tourShown = true
            if (groupVM.isCanEditAdmins.get()) {
                Runtime.postDelayedToMainThread({
                }, 100)
            }
        }
    }

    /**
     * Each entry's id is the ordinal of its ForumItemType, and the selection callback passes that
     * id on.
     */
    private fun getItems(): ArrayList<ItemListEntry> {
        val items = ArrayList<ItemListEntry>()
        items.add(
            ItemListEntry(
                GroupType.OTHER,
                getString(R.string.forum_section),
                R.drawable.ic_library_books,
                requireContext().getColorCompat(R.color.material_primary_red),
                ForumConstants.ForumItemType.SECTION.ordinal
            )
        )
        items.add(
            ItemListEntry(
                GroupType.OTHER,
                getString(R.string.forum_subject),
                R.drawable.ic_lesson,
                requireContext().getColorCompat(R.color.material_primary_red),
                ForumConstants.ForumItemType.SUBJECT.ordinal
            )
        )
        return items
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The safe call skips this step when the menu has no forum_help item.
        menu.findItem(R.id.forum_help)?.isVisible = Brand.hasHelp()
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.forum_help) {
            // Official brands log an analytics event and open the help screen for the FORUM
            // subsystem. Other brands show a "coming soon" toast.
            if (Brand.isOfficial()) {
                AnalyticsEvents.Help.subsystemOpenHelp(GroupType.FORUM.name)
                HelpIntents.openSubSystemHelp(activity!!, GroupType.FORUM)
            } else {
                Toast.makeText(activity, R.string.coming_soon, Toast.LENGTH_SHORT).show()
            }
        }
        // This always returns true, so every selected item is reported as handled, including items
        // not checked above.
        return true
    }
}
