/*
 * Shows a meeting's chat thread and can hide service messages. The meeting id comes from the
 * "parent_id" intent extra. That id selects the child display list and the child list engine that
 * back the chat. Filtering works in two places: loadHistory rebuilds the child list from the
 * conversation engine when the menu toggle changes, and onCollectionChanged removes hidden
 * messages that arrive later. Register and unregister calls are paired across onCreate/onDestroy
 * and onResume/onPause.
 */
package im.actor.core.modules.meeting.controller

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import im.actor.core.entity.Message
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.common.controller.EntityChatFragment
import im.actor.core.modules.meeting.MeetingModule
import im.actor.runtime.generic.mvvm.AndroidListUpdate
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.ChangeDescription
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.runtime.storage.ListEngine
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MeetingChatFragment :
    EntityChatFragment<MeetingModule>(ActorSDKMessenger
        .messenger().getMeetingModule(),
        true), DisplayList.AndroidChangeListener<Message> {
    /**
     * Holds the meeting's child messages; filtering removes items from it directly.
     */
    private var chatHistoryList: ListEngine<Message>? = null
    private var displayList: BindedDisplayList<Message>? = null
    private var meetingId = 0L
    /**
     * Starts true, so service messages are hidden until the menu item is checked.
     */
    private var hideServiceMessages: Boolean = true

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Defaults to 0 when the extra is missing.
        meetingId = requireActivity().intent.getLongExtra("parent_id", 0)
        displayList = ActorSDKMessenger.messenger().getChildMessageDisplayList(peer, meetingId)
        chatHistoryList = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationChildEngine(peer, meetingId)
        // Registers this fragment for list updates, so onCollectionChanged can filter items as
        // they are added.
        displayList?.addAndroidListener(this)
        // Marks every child message as seen on open, including service messages.
        ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer)
            .getChildren(meetingId) { list: List<Message?>?, _, _ ->
                module.seenMessages(peer, list)
            }
        // The title is set on the main dispatcher once the meeting loads, and left unchanged if
        // none is found.
        lifecycleScope.launch(Dispatchers.Main) {
            module.getMeeting(peer, meetingId)?.let { setTitle(it.title) }
        }
    }

    private fun loadHistory() {
        val conversationEngine =
            ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer)
        val childsEngine =
            ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationChildEngine(
                peer,
                meetingId
            )
        // Fetches all children of the meeting. Items that pass the filter are marked seen and
        // upserted. The rest are removed by rid. With a text message A and a service message B
        // while hiding, A is kept and B's rid is removed.
        conversationEngine.getChildren(
            meetingId, {
                    values: List<Message?>, _, _ ->
                val list = ArrayList<Message?>()
                for (m in values) {
                    // Assumes the engine returns no null entries.
                    if (filter(m!!)) list.add(m)
                }
                module.seenMessages(peer, list)
                chatHistoryList?.addOrUpdateItems(list)
                chatHistoryList?.removeItems(values.subtract(list.toSet()).toList().map { it!!.rid }.toLongArray())
            },
        )

    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        inflater.inflate(R.menu.hide_service_messages, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.show_service_messages) {
            // A checked item means service messages are shown, so hiding is the inverse of the new
            // checked state.
            item.setChecked(!item.isChecked())
            this.hideServiceMessages = !item.isChecked()
            // Rebuilds the list so the new setting applies to messages already loaded.
            loadHistory()
        }
        return true
    }
    
    override fun onCollectionChanged(modification: AndroidListUpdate<Message>) {
        for (modif in modification.getChanges()) {
            // Only additions are checked; updates and removals pass through unchanged.
            if (modif.operationType == ChangeDescription.OperationType.ADD) {
                val hidden = modif.items.filter { !this.filter(it) }
                // Removing rejected items right after they are added keeps live service messages
                // hidden while the filter is on.
                chatHistoryList?.removeItems(hidden.map { it.rid }.toLongArray())
            }
        }
    }

    private fun filter(message: Message): Boolean {
        return if (this.hideServiceMessages) {
            // Only ServiceContent is dropped; all other content types are kept.
            message.getContent() !is ServiceContent
        } else {
            true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener added in onCreate, so the list does not call back into a
        // destroyed fragment.
        displayList?.removeAndroidListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Opening the conversation here is balanced by closing it in onPause.
        ActorSDKMessenger.messenger().onConversationOpen(peer)
    }

    override fun onPause() {
        super.onPause()
        ActorSDKMessenger.messenger().onConversationClosed(peer)
    }
}
