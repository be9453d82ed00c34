/*
 * Lists a peer's meeting tags and opens the tag form to add a new one. The RecyclerView is driven
 * by TagAdapter, which is fed from MeetingViewModel live data that pushes each new list while the
 * view lifecycle is active. The add menu item starts a separate activity hosting the form.
 */
package im.actor.core.modules.meeting.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.meeting.MeetingModule
import im.actor.core.modules.meeting.util.MeetingIntents
import im.actor.core.modules.meeting.view.adapter.TagAdapter
import im.actor.core.modules.meeting.view.viewmodel.MeetingViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.MeetingTagFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

class TagsFragment : EntityFragment<MeetingModule, MeetingTagFragmentBinding>(
    ActorSDKMessenger.messenger().meetingModule, true
) {

    /**
     * The title is set in init, before any lifecycle callback runs.
     */
    init {
        setTitle(R.string.meeting_settings_tags)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): MeetingTagFragmentBinding {
        return MeetingTagFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A vertical linear layout shows one tag per row.
        getBinding().tagItems.layoutManager = LinearLayoutManager(context)
        val adapter = TagAdapter(requireActivity())
        getBinding().tagItems.adapter = adapter

        // The observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed. Null emissions are skipped and leave the previously shown list in place.
        ViewModelProvider(this).get(MeetingViewModel::class.java).getAllTagsLive(peer).observe(viewLifecycleOwner) { data ->
            if (data != null) {
                adapter.setTags(data)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.add, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.add) {
            add()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun add() {
        // Starts a new activity instead of swapping fragments, so this list stays underneath while
        // the form is open.
        startActivity(MeetingIntents.openSettingsAddTag(requireActivity()))
    }

}
