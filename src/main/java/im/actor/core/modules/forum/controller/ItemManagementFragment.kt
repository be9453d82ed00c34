/*
 * Hosts the management screen for one forum section or subject, chosen by the activity's PARAM_1
 * (item id) and PARAM_2 (ForumItemType ordinal) extras. onCreate reads both extras and finishes
 * the activity when the id is 0. onViewCreated then uses itemType to choose which live item to
 * observe from ForumViewModel. Each non-null update sets the screen title and itemTitle. Last, a
 * SettingAdapter is attached, built from peer, the id, settingsList and the click listener.
 */
package im.actor.core.modules.forum.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.forum.ForumModule
import im.actor.core.modules.forum.util.ForumConstants
import im.actor.core.modules.forum.view.adapter.SettingAdapter
import im.actor.core.modules.forum.view.adapter.SettingItem
import im.actor.core.modules.forum.view.viewmodel.ForumViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.ForumItemManagementFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil

class ItemManagementFragment : EntityFragment<ForumModule, ForumItemManagementFragmentBinding>(ActorSDKMessenger.messenger().forumModule, true) {

    /**
     * 0 means no item was passed, and onCreate finishes the activity in that case.
     */
    private var itemId: Long = 0
    private var itemType: ForumConstants.ForumItemType = ForumConstants.ForumItemType.SECTION
    private var itemTypeName: String = ""
    private var itemTitle: String = ""
    private var settingsList: List<SettingItem> = emptyList()
    private var itemOnClickListener: ((SettingItem) -> Unit)? = null
    private lateinit var forumViewModel: ForumViewModel

    init {
        // The title starts generic and is replaced once the observed item arrives.
        setTitle(R.string.forum_management)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setHasOptionsMenu(true)
        forumViewModel = ViewModelProvider(this).get(ForumViewModel::class.java)
        itemId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        // The extra indexes values() directly, so it must be a valid ordinal. When the extra is
        // absent, SECTION is used.
        itemType = ForumConstants.ForumItemType.values()[requireActivity().intent.getIntExtra(
            "PARAM_2",
            ForumConstants.ForumItemType.SECTION.ordinal
        )]
        if (itemId == 0L) {
            finishActivity()
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ForumItemManagementFragmentBinding {
        return ForumItemManagementFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each branch observes the live object for its own type and sets itemTypeName to the
        // matching label.
        when (itemType) {

            ForumConstants.ForumItemType.SECTION -> {
                // The observer is tied to viewLifecycleOwner, so it stops when the view is
                // destroyed. A null update leaves the previous title and itemTitle in place.
                forumViewModel.getSectionLive(peer, itemId).observe(viewLifecycleOwner, Observer { item ->
                    if (item != null) {
                        // The item's title is put into the forum_management string and wrapped by
                        // LayoutUtil.addLangMarker before it is shown.
                        setTitle(LayoutUtil.addLangMarker(getString(R.string.forum_management, item.title)))
                        itemTitle = item.title
                    }
                })
                itemTypeName = getString(R.string.forum_section)
            }

            ForumConstants.ForumItemType.SUBJECT -> {
                forumViewModel.getSubjectLive(peer, itemId).observe(viewLifecycleOwner, Observer { item ->
                    if (item != null) {
                        setTitle(LayoutUtil.addLangMarker(getString(R.string.forum_management, item.title)))

                        itemTitle = item.title
                    }
                })
                itemTypeName = getString(R.string.forum_subject)
            }

        }
        // The adapter receives settingsList and itemOnClickListener as they are at this moment.
        // Assigning those fields later does not change this adapter.
        binding.forumManagementRV.adapter = SettingAdapter(peer, itemId, settingsList, itemOnClickListener)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Only the menu is inflated here. Item selection is passed on to the superclass's handler.
        inflater.inflate(R.menu.forum_item_management_fragment_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }
}
