/*
 * Shows one meeting on a read-only screen: its title, description, date, duration, members, tags,
 * location, attachments, agendas, decisions, chat entry and status. onViewCreated observes the
 * meeting by the id in the activity intent. Each emitted value is stored in model and passed
 * through bindModel, which runs every bind step and ends with checkHasBeenHeldMeeting; a null
 * emission closes the activity. For a meeting whose date has passed, the detail sections start
 * collapsed behind a toggle, and the asynchronous member and tag binders do not reopen them.
 * Display-list listeners and the event-bus subscription are attached in onResume and detached in
 * onPause, and users who pass the isCanEditAdmins check can change the status, edit the meeting or
 * delete it.
 */
package im.actor.core.modules.meeting.controller

import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexboxLayoutManager
import im.actor.core.entity.Message
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.meeting.MeetingModule
import im.actor.core.modules.meeting.entity.Meeting
import im.actor.core.modules.meeting.storage.MeetingModel
import im.actor.core.modules.meeting.util.Formatter
import im.actor.core.modules.meeting.util.MeetingIntents
import im.actor.core.modules.meeting.view.adapter.AgendasAdapter
import im.actor.core.modules.meeting.view.adapter.DecisionsAdapter
import im.actor.core.modules.meeting.view.adapter.MeetingSelectableUsersAdapter
import im.actor.core.modules.meeting.view.adapter.MeetingTagAdapter
import im.actor.core.modules.meeting.view.viewmodel.MeetingViewModel
import im.actor.runtime.Runtime
import im.actor.runtime.eventbus.BusSubscriber
import im.actor.runtime.eventbus.Event
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.ChatListProcessor
import im.actor.sdk.controllers.media.view.AudioView
import im.actor.sdk.controllers.media.view.VoiceView
import im.actor.sdk.databinding.MeetingReadOnlyFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.visible
import im.actor.sdk.util.view.adapter.AttachmentAdapter
import im.actor.sdk.view.markdown.AndroidMarkdown
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Fragment for one meeting's read-only page; it also receives event-bus events and status choices
 * from the picker dialog it opens.
 */
class MeetingReadOnlyFragment : EntityFragment<MeetingModule, MeetingReadOnlyFragmentBinding>(ActorSDKMessenger.messenger().meetingModule, true), BusSubscriber, OnStatusPicked {

    /**
     * Latest meeting value from the live observer; it is assigned before bindModel runs, and every
     * bind and action method reads it.
     */
    private lateinit var model: MeetingModel
    private lateinit var viewModel: MeetingViewModel
    /**
     * Child message list of the meeting, used for the unread badge; it stays null until
     * bindShowChat runs.
     */
    private var messageDisplayList: BindedDisplayList<Message>? = null
    /**
     * Attachment list of the meeting; it stays null until bindAttachment runs and backs the
     * attachment adapter.
     */
    private var attachmentDisplayList: BindedDisplayList<Message>? = null

    /**
     * Listeners are kept as fields so that the same instances can be removed in onPause and
     * openChat and added again in onResume.
     */
    private val messageListListener = DisplayList.AndroidChangeListener<Message> { _ -> updateUnreadBadge() }
    private val attachmentListListener = DisplayList.AndroidChangeListener<Message> { _ -> updateAttachmentCounter() }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): MeetingReadOnlyFragmentBinding {
        return MeetingReadOnlyFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so its live queries survive with the fragment
        // and not with the activity.
        viewModel = ViewModelProvider(this)[MeetingViewModel::class.java]

        makeBold()
        // The meeting id comes from the hosting activity's intent; a missing extra gives 0.
        val meetingId = requireActivity().intent.getLongExtra("PARAM_1", 0)

        // Every emission rebinds the whole screen, so edits made elsewhere show up here. A null
        // value means the meeting is gone, and the screen closes.
        viewModel.getMeetingLive(peer, meetingId).observe(viewLifecycleOwner) { meetingModel ->
            if (meetingModel != null) {
                model = meetingModel
                bindModel()
            } else {
                finishActivity()
            }
        }
    }

    /**
     * A meeting counts as held when its date in epoch milliseconds is earlier than now. For
     * example, a date one hour ago collapses the details and shows the toggle, while a date
     * tomorrow or no date keeps everything open and hides the toggle.
     */
    private fun checkHasBeenHeldMeeting() {
        //start check if meeting is held
        if (model.date != null && model.date!! < Date().time) {
            collapseMoreDetailItems()
            binding.meetingMoreDetail.visibility = View.VISIBLE
        } else {
            binding.meetingMoreDetail.visibility = View.GONE
        }
        binding.meetingMoreDetail.setOnClickListener {
            expendMordDetailItems()
        }
        //end check
        bindRecordDate()
    }

    /**
     * Hides every detail section together with its divider; expendMordDetailItems reverses this
     * only for sections that have content.
     */
    private fun collapseMoreDetailItems() {
        //hide the items
        binding.meetingReadOnlyDescriptionTV.visibility = View.GONE
        binding.dividerDescription.visibility = View.GONE
        binding.flexDate.visibility = View.GONE
        binding.dividerDate.visibility = View.GONE
        binding.meetingReadOnlyDurationContainerFL.visibility = View.GONE
        binding.dividerDuration.visibility = View.GONE
        binding.meetingReadOnlyMembersContainerLL.visibility = View.GONE
        binding.dividerMember.visibility = View.GONE
        binding.meetingReadOnlyTagsNotEmptyContainerLL.visibility = View.GONE
        binding.dividerTag.visibility = View.GONE
        binding.meetingReadOnlyLocationNotEmptyContainerCL.visibility = View.GONE
        binding.dividerLocation.visibility = View.GONE
        binding.meetingReadOnlyAttachmentContainerLL.visibility = View.GONE
    }

    /**
     * Reopens the collapsed details, but each section is shown only when it has content, so empty
     * sections stay hidden after expanding.
     */
    private fun expendMordDetailItems() {
        //hide the item
        binding.meetingMoreDetail.visibility = View.GONE
        // The toggle is now gone, so this call makes the record date visible.
        bindRecordDate()
        //show all the non-empty items
        if (!model.description.isNullOrBlank()) {
            binding.meetingReadOnlyDescriptionTV.visibility = View.VISIBLE
            binding.dividerDescription.visibility = View.VISIBLE
        }
        if (model.date != null) {
            binding.flexDate.visibility = View.VISIBLE
            binding.dividerDate.visibility = View.VISIBLE
        }
        // Duration is in minutes; 0 is treated like no duration and keeps the section hidden.
        if (model.duration != null && model.duration != 0) {
            binding.meetingReadOnlyDurationContainerFL.visibility = View.VISIBLE
            binding.dividerDuration.visibility = View.VISIBLE
        }
        // Members and tags are judged by their adapters' item counts. If the coroutine that sets
        // the adapter has not finished yet, the count is 0 and the section stays hidden.
        if ((binding.meetingReadOnlyMembersRV.adapter?.itemCount ?: 0) != 0) {
            binding.meetingReadOnlyMembersContainerLL.visibility = View.VISIBLE
            binding.dividerMember.visibility = View.VISIBLE
        }

        if ((binding.meetingReadOnlyTagsRV.adapter?.itemCount ?: 0) != 0) {
            binding.meetingReadOnlyTagsNotEmptyContainerLL.visibility = View.VISIBLE
            binding.dividerTag.visibility = View.VISIBLE
        }

        // Location is shown if any one of address, coordinates or link is present, which is the
        // same rule bindLocation uses.
        if (!(model.location?.address.isNullOrEmpty())
            || model.location?.location != null
            || !(model.location?.link.isNullOrEmpty())
        ) {
            binding.meetingReadOnlyLocationNotEmptyContainerCL.visibility = View.VISIBLE
            binding.dividerLocation.visibility = View.VISIBLE
        }

        val attachmentCount = (binding.meetingReadOnlyAttachmentsRV.adapter as? AttachmentAdapter)?.itemCount ?: 0
        if (attachmentCount != 0) {
            binding.meetingReadOnlyAttachmentContainerLL.visible()
            binding.meetingReadOnlyAttachmentsRV.visible()
            // The counter is written here because updateAttachmentCounter skips the text for past
            // meetings.
            binding.meetingReadOnlyAttachCounterTV.text = LayoutUtil.formatNumber("$attachmentCount ${getString(R.string.meeting_attachment_hint)}")
        }
    }

    override fun onResume() {
        super.onResume()
        with(binding) {
            // Whenever the admin flag reports a change, the options menu is rebuilt so the edit
            // and delete items follow the current permission.
            bind(groupVM.isCanEditAdmins) { _, _ ->
                activity?.invalidateOptionsMenu()
            }
            ActorSDKMessenger.messenger().events.subscribe(this@MeetingReadOnlyFragment)
            // Shows any player dialogs that belong to this screen on return; onBusEvent does the
            // same while the screen stays resumed.
            showPlayDialog()
            showPlayVoiceDialog(peer, 0)
            (meetingReadOnlyAttachmentsRV.adapter as? AttachmentAdapter)?.resume()
            // This pairs with the removals in onPause and openChat. The counters are then
            // refreshed because list changes made while paused were not heard.
            attachmentDisplayList?.addAndroidListener(attachmentListListener)
            messageDisplayList?.addAndroidListener(messageListListener)
            updateAttachmentCounter()
            updateUnreadBadge()
        }
    }

    override fun onPause() {
        super.onPause()
        with(binding) {
            // Everything attached in onResume is released here, so no bus event or list change
            // reaches the fragment while it is paused.
            ActorSDKMessenger.messenger().events.unsubscribe(this@MeetingReadOnlyFragment)
            (meetingReadOnlyAttachmentsRV.adapter as? AttachmentAdapter)?.pause()
            attachmentDisplayList?.removeAndroidListener(attachmentListListener)
            messageDisplayList?.removeAndroidListener(messageListListener)
        }
    }

    private fun makeBold() {
        with(binding) {
            meetingReadOnlyTitleTV.typeface = Fonts.bold()
            meetingReadOnlyDescriptionTV.typeface = Fonts.bold()
            meetingReadOnlyLocationTitleTV.typeface = Fonts.bold()
            meetingReadOnlyAttachCounterTV.typeface = Fonts.bold()
            meetingReadOnlyAgendasTitleTV.typeface = Fonts.bold()
            meetingReadOnlyDecisionsTitleTV.typeface = Fonts.bold()
            meetingReadOnlyShowChatTV.typeface = Fonts.bold()
            meetingReadOnlyUnreadBadgeTV.typeface = Fonts.bold()
        }
    }

    /**
     * The order matters only at the end: checkHasBeenHeldMeeting must run after the section
     * binders, because it overrides their visibility for past meetings.
     */
    private fun bindModel() {
        with(binding) {
            bindTitle()
            bindDescription()
            bindDate()
            bindDuration()
            bindMember()
            bindTag()
            bindLocation()
            bindAttachment()
            bindAgendas()
            bindDecisions()
            bindShowChat()
            bindStatus()
            checkHasBeenHeldMeeting()
        }
    }


    private fun bindTitle() {
        binding.meetingReadOnlyTitleTV.text = model.title
    }

    /**
     * Looks up the meeting's own message in the conversation to show when it was recorded; if that
     * message is not found, the view is left as it is.
     */
    private fun bindRecordDate() {
        val record = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(model.randomId)
        if (record != null) {
            binding.meetingRecordDateTV.text =
                getString(
                    R.string.meeting_record_date,
                    LayoutUtil.formatNumber(ActorSDKMessenger.messenger().formatter.formatGenericDateAndTime(record.date))
                )
            // The record date is hidden only while a dated meeting is still collapsed, that is,
            // while the toggle is visible. Otherwise it is shown.
            binding.meetingRecordDateTV.visibility = if (binding.meetingMoreDetail.visibility != View.VISIBLE && model.date != null) View.GONE else View.VISIBLE
        }
    }

    private fun bindDescription() {
        when (model.description.isNullOrBlank()) {
            true -> binding.meetingReadOnlyDescriptionTV.gone()
            else -> {
                binding.meetingReadOnlyDescriptionTV.visible()
                binding.meetingReadOnlyDescriptionTV.text = model.description
            }
        }
    }

    private fun bindDate() {
        when (model.date == null) {
            true -> {
                binding.flexDate.gone()
                binding.dividerDate.gone()
            }
            else -> {
                // The date view is disabled for input, but it still shows the time part.
                binding.meetingReadOnlyDateOV.isEnabled = false
                binding.meetingReadOnlyDateOV.isTimeEnable = true
                binding.meetingReadOnlyDateOV.date = model.date!!
                binding.meetingReadOnlyDateOV.setCallBack(DateEventCallBack())
                binding.meetingReadOnlyDateOV.visible()
                // The record date under the date view is shown only when the meeting message
                // exists in the conversation engine.
                val record = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(model.randomId)
                if (record != null) {
                    binding.meetingReadOnlyRecordDateTV.text =
                        getString(
                            R.string.meeting_record_date,
                            LayoutUtil.formatNumber(ActorSDKMessenger.messenger().formatter.formatGenericDateAndTime(record.date))
                        )
                    binding.meetingReadOnlyRecordDateTV.visible()
                }
            }
        }
    }

    private fun bindDuration() {
        // Both null and 0 minutes hide the duration row.
        when (model.duration == null || model.duration == 0) {
            true -> {
                binding.meetingReadOnlyDurationContainerFL.gone()
                binding.meetingReadOnlyDurationOV.gone()
            }
            else -> {
                binding.meetingReadOnlyDurationContainerFL.visible()
                binding.meetingReadOnlyDurationOV.isEnabled = false
                val duration = model.duration!!
                // Minutes are split into hours and remaining minutes. For example, 135 minutes
                // gives 2 hours and 15 minutes.
                val hours = duration/ 60
                binding.meetingReadOnlyDurationOV.text =
                    LayoutUtil.formatNumber(Formatter.formatDuration(binding.meetingReadOnlyDurationOV.context,hours,duration % 60))
                binding.meetingReadOnlyDurationOV.setCallBack(DurationEventCallBack())
                binding.meetingReadOnlyDurationOV.visible()
            }
        }
    }

    private fun bindMember() {
        //bind the meeting member
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // Member ids missing from the user store are dropped by mapNotNull rather than
            // failing.
            val users = model.memberUserIds.mapNotNull { ActorSDKMessenger.users().getOrNull(it.toLong()) }
            val guestUsers = viewModel.getGuestUsersByIds(peer, model.guestUserIds)
            // The members row is hidden only when both the registered users and the guests are
            // empty.
            when (users.isEmpty() && guestUsers.isEmpty()) {
                true -> binding.meetingReadOnlyMembersContainerLL.gone()
                else -> {
                    val adapter = MeetingSelectableUsersAdapter(
                        users.toMutableList(),
                        guestUsers.toMutableList(),
                        MeetingSelectableUsersEvents(this@MeetingReadOnlyFragment),
                        false,
                        true
                    )
                    binding.meetingReadOnlyMembersRV.layoutManager = FlexboxLayoutManager(binding.meetingReadOnlyMembersRV.context)
                    binding.meetingReadOnlyMembersRV.adapter = adapter
                    // The container is made visible only for future meetings and those with no
                    // date. This coroutine can finish after checkHasBeenHeldMeeting, and the date
                    // check keeps a past meeting collapsed.
                    if (model.date == null || model.date!! > Date().time) binding.meetingReadOnlyMembersContainerLL.visible()
                }
            }
        }
    }

    /**
     * Loads the meeting's tags inside a coroutine tied to the view lifecycle, so the work is
     * dropped if the view is destroyed.
     */
    private fun bindTag() {
        //bind the meeting tags
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val tags = viewModel.getMeetingTags(peer, model.tagIds)
            when (tags.isEmpty()) {
                true -> binding.meetingReadOnlyTagsNotEmptyContainerLL.gone()
                else -> {
                    val adapter = MeetingTagAdapter(
                        tags.toMutableList(),
                        MeetingTagsEvents(),
                        false
                    )
                    binding.meetingReadOnlyTagsRV.layoutManager = FlexboxLayoutManager(binding.meetingReadOnlyTagsRV.context)
                    binding.meetingReadOnlyTagsRV.adapter = adapter
                    // As with members, a past meeting keeps its tag row collapsed even though this
                    // coroutine may finish after checkHasBeenHeldMeeting.
                    if (model.date == null || model.date!! > Date().time) binding.meetingReadOnlyTagsNotEmptyContainerLL.visible()
                }
            }
        }
    }

    private fun bindLocation() {
        // If location is null, all three checks are true and the method returns, so the later
        // model.location!! uses only run when a location object exists.
        when (model.location?.address.isNullOrEmpty() && model.location?.location == null && model.location?.link.isNullOrEmpty()) {
            true -> {
                binding.meetingReadOnlyLocationNotEmptyContainerCL.gone()
                return
            }
            else -> {
                binding.meetingReadOnlyLocationNotEmptyContainerCL.visible()
            }
        }
        //show the map image
        when (model.location!!.location == null) {
            true -> {
                binding.meetingReadOnlyLocationSDV.gone()
            }
            else -> {
                binding.meetingReadOnlyLocationSDV.setOnClickListener {
                    startActivity(
                        Intents.openLocation(
                            requireContext(),
                            model.location!!.location!!.latitude,
                            model.location!!.location!!.longitude
                        )
                    )
                }
                // The previous map image is cleared first, so a rebind does not show stale
                // coordinates while the new image downloads.
                binding.meetingReadOnlyLocationSDV.setImageURI(null as String?)
                DownloadLocationImageHelper
                    .downloadMapImage(
                        requireContext(),
                        model.location!!.location!!.latitude,
                        model.location!!.location!!.longitude,
                        "300x150"
                    )
                    .then { file ->
                        if (isVisible)
                            // The downloaded file is applied on the main thread, and only if the
                            // fragment is still visible when the download finishes.
                            viewLifecycleOwner.lifecycleScope.launch (Dispatchers.Main) {
                                binding.meetingReadOnlyLocationSDV.setImageURI(Uri.fromFile(file), requireContext())
                            }
                    }
                binding.meetingReadOnlyLocationSDV.visible()
            }
        }
        //show the address
        when (model.location!!.address.isNullOrEmpty()) {
            true -> binding.meetingReadOnlyLocationAddressTV.gone()
            else -> {
                binding.meetingReadOnlyLocationAddressTV.text = model.location!!.address
                binding.meetingReadOnlyLocationAddressTV.visible()
            }
        }
        //show the link
        when (model.location!!.link.isNullOrEmpty()) {
            true -> binding.meetingReadOnlyLocationLinkTV.gone()
            else -> {
                binding.meetingReadOnlyLocationLinkTV.apply {
                    text = AndroidMarkdown.processOnlyLinks(context, model.location!!.link)
                    // The link is turned into clickable spans, and LinkMovementMethod is needed
                    // for taps on those spans to open them.
                    movementMethod = LinkMovementMethod()
                }
                binding.meetingReadOnlyLocationLinkTV.visible()
            }
        }
    }

    private fun bindAttachment() {
        // Only a dated future meeting opens the attachment container here; meetings with no date
        // get it from updateAttachmentCounter once items exist.
        if (model.date != null && model.date!! > Date().time) binding.meetingReadOnlyAttachmentContainerLL.visible()
        //bind the attachments
        attachmentDisplayList = ActorSDKMessenger.messenger().getAttachmentDisplayList(peer, model.randomId)
        attachmentDisplayList!!.addAndroidListener(attachmentListListener)
        // A list processor is set only if none exists, so a display list shared with other screens
        // keeps the processor it already has.
        if (attachmentDisplayList!!.listProcessor == null) attachmentDisplayList!!.listProcessor = ChatListProcessor(peer, context)
        binding.meetingReadOnlyAttachmentsRV.adapter =
            AttachmentAdapter(
                peer,
                attachmentDisplayList!!,
                "im.actor.sdk.controllers.media.controller.LIST_VIEW_HOLDER_IN_MEETING"
            ) { message ->
                openChat(message.rid)
            }

        //sync the child engine with the non-service child messages
        val engineChild = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationChildEngine(peer, model.randomId)
        // The child engine is emptied and refilled from the meeting's children with service
        // messages left out. Ids filtered out are also removed, so the engine holds only
        // non-service messages.
        engineChild.clear()
        ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getChildren(model.randomId) { list, _, _ ->
            val filteredList = list.filter { filterMessage(it) }
            engineChild?.addOrUpdateItems(filteredList)
            engineChild?.removeItems(list.subtract(filteredList.toSet()).map { it.rid }.toLongArray())
        }
        updateAttachmentCounter()
    }

    /**
     * Opens the meeting chat, with 0 meaning no message to scroll to. The listeners are detached
     * first; onResume adds them back on return.
     */
    private fun openChat(messageIdToScroll: Long = 0) {
        (binding.meetingReadOnlyAttachmentsRV.adapter as? AttachmentAdapter)?.pause()
        attachmentDisplayList?.removeAndroidListener(attachmentListListener)
        messageDisplayList?.removeAndroidListener(messageListListener)
        val engineChild = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationChildEngine(peer, model.randomId)
        engineChild.clear()
        ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getChildren(model.randomId) { list, _, _ ->
            val filteredList = list.filter { filterMessage(it) }
            engineChild?.addOrUpdateItems(filteredList)
            engineChild?.removeItems(list.subtract(filteredList.toSet()).map { it.rid }.toLongArray())

            // The chat is started inside the getChildren callback, so it opens only after the
            // child engine has been resynced.
            if (messageIdToScroll != 0L) {
                startActivity(MeetingIntents.openMeetingChatAndScroll(requireActivity(), model.randomId, messageIdToScroll))
            } else {
                startActivity(MeetingIntents.openMeetingChat(requireActivity(), model.randomId))
            }
        }
    }

    /**
     * filter out the service messages of the attachments list
     */
    private fun filterMessage(message: Message) = when (message.content) {
        is ServiceContent -> false
        else -> true
    }

    /**
     * Counts unread children, meaning messages not sent by the current user and not yet marked
     * seen by them. With needSeen, unread service messages are marked seen, and the badge counts
     * only non-service ones. For example, 2 unread children of which 1 is service gives a badge of
     * 1.
     */
    private fun updateUnreadBadge(needSeen: Boolean = false) {
        if (!isVisible) return
        ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getChildren(model.randomId) { list, _, _ ->
            var blockUnreadCount = list.filter { !isSeen(it) }
            when (needSeen) {
                true -> {
                    blockUnreadCount.filter { it.content is ServiceContent }.apply {
                        if (this.isNotEmpty()) module.seenMessages(peer,this)
                    }
                }
                else -> {}
            }
            blockUnreadCount = blockUnreadCount.filter { it.content !is ServiceContent }

            // The callback may run off the main thread, so the badge is updated through a
            // main-dispatcher coroutine on the view lifecycle.
            viewLifecycleOwner.lifecycleScope.launch (Dispatchers.Main) {
                if (blockUnreadCount.isNotEmpty()) {
                    binding.meetingReadOnlyUnreadBadgeTV.visible()
                    binding.meetingReadOnlyUnreadBadgeTV.text = LayoutUtil.formatNumber(blockUnreadCount.size.toString())
                } else {
                    binding.meetingReadOnlyUnreadBadgeTV.gone()
                }
            }
        }
    }

    private fun updateAttachmentCounter() {
        // Returns early when the fragment is not visible, which also covers calls from list
        // listeners that arrive while the fragment is hidden.
        if (!isVisible) return
        val adapterCount = (binding.meetingReadOnlyAttachmentsRV.adapter as? AttachmentAdapter)?.itemCount
        // With no adapter or an empty list, the whole attachment section is hidden whatever the
        // meeting date.
        when (adapterCount == 0 || adapterCount == null) {
            true -> {
                binding.meetingReadOnlyAttachmentContainerLL.gone()
                binding.meetingReadOnlyAttachmentsRV.gone()
            }
            else -> {
                // The counter text is refreshed here only for future meetings and those with no
                // date. For past ones, the "more detail" toggle fills it in when expanded.
                if (model.date == null || model.date!! > Date().time) {
                    binding.meetingReadOnlyAttachmentContainerLL.visible()
                    binding.meetingReadOnlyAttachmentsRV.visible()
                    binding.meetingReadOnlyAttachCounterTV.text = LayoutUtil.formatNumber("$adapterCount ${getString(R.string.meeting_attachment_hint)}")
                }
            }
        }
    }

    /**
     * A message counts as seen when the current user sent it or has already seen it.
     */
    private fun isSeen(m: Message): Boolean {
        return m.senderId == ActorSDKMessenger.myUid() || m.isSeenByMe
    }

    /**
     * Agendas come from a live query, so the list and its empty state follow changes while the
     * screen is open.
     */
    private fun bindAgendas() {
        binding.meetingReadOnlyAgendaAndDecisionContainerCL.visible()
        //bind the agenda
        val adapter = AgendasAdapter(peer, false) { agenda ->
            if (!agenda.pending) {
                pickAgenda(agendaId = agenda.randomId)
            }
        }

        binding.meetingReadOnlyAgendasDLV.setAdapter(adapter, false)
        binding.meetingReadOnlyAgendasDLV.setLayoutManager(LinearLayoutManager(binding.meetingReadOnlyAgendasDLV.context))
        binding.meetingReadOnlyAgendasDLV.setCanDragHorizontally(false)
        // Dragging is turned off in both directions, so the list cannot be reordered on this
        // screen.
        binding.meetingReadOnlyAgendasDLV.setDragEnabled(false)
        //check if empty
        viewModel.getAgendasByMeetingLive(peer, model.randomId).observe(viewLifecycleOwner) { agendaList ->
            adapter.setItemList(agendaList)
            when (agendaList.isEmpty()) {
                true -> binding.meetingReadOnlyAgendasDLV.gone()
                else -> binding.meetingReadOnlyAgendasDLV.visible()
            }
        }
        // Guest users are fed to the adapter separately, so guest names can update without
        // reloading the agendas.
        viewModel.getGuestUsersLive(peer).observe(viewLifecycleOwner) {
            adapter.setAllGuestUsers(it)
        }
    }

    /**
     * The keyboard is hidden before the dialog opens; the dialog is attached to the child fragment
     * manager, so it belongs to this fragment.
     */
    private fun pickAgenda(agendaId: Long) {
        hideKeyboard()
        MeetingEditAgendaFragment
            .create(peer, agendaId, false).
            show(childFragmentManager, "MeetingReadOnlyAgendaFragment")
    }

    /**
     * Mirrors bindAgendas for decisions: a live list, dragging turned off, pending items not
     * opened, and guest users fed in separately.
     */
    private fun bindDecisions() {
        with(binding) {
            meetingReadOnlyAgendaAndDecisionContainerCL.visible()

            val adapter = DecisionsAdapter(peer, false, false) { decision ->
                if (!decision.pending) {
                    pickDecision(decisionId = decision.randomId)
                }
            }

            binding.meetingReadOnlyDecisionsDLV.setAdapter(adapter, false)
            binding.meetingReadOnlyDecisionsDLV.setLayoutManager(LinearLayoutManager(binding.meetingReadOnlyDecisionsDLV.context))
            binding.meetingReadOnlyDecisionsDLV.setCanDragHorizontally(false)
            binding.meetingReadOnlyDecisionsDLV.setDragEnabled(false)

            //check if empty
            viewModel.getDecisionsByMeetingIdLive(peer, model.randomId).observe(viewLifecycleOwner) { decisionList ->
                adapter.setItemList(decisionList)
                when (decisionList.isEmpty()) {
                    true -> binding.meetingReadOnlyDecisionsDLV.gone()
                    else -> binding.meetingReadOnlyDecisionsDLV.visible()
                }
            }
            viewModel.getGuestUsersLive(peer).observe(viewLifecycleOwner) {
                adapter.setAllGuestUsers(it)
            }
        }
    }

    private fun pickDecision(decisionId: Long) {
        hideKeyboard()
        MeetingEditDecisionFragment
            .create(peer, decisionId, false).
            show(childFragmentManager, "MeetingReadOnlyDecisionFragment")
    }

    /**
     * Subscribes to the meeting's child messages for the badge and marks unread service messages
     * seen on first bind.
     */
    private fun bindShowChat() {
        messageDisplayList = ActorSDKMessenger.messenger().getChildMessageDisplayList(peer, model.randomId)
        messageDisplayList!!.addAndroidListener(messageListListener)
        // The chat label and its background are made fully visible and clickable here.
        binding.meetingReadOnlyShowChatTV.alpha = 1F
        binding.meetingReadOnlyShowChatBgCL.setOnClickListener { openChat() }
        updateUnreadBadge(true)
    }

    private fun bindStatus() {
        val statusBT = binding.meetingReadOnlyStatusBT
        val status = Meeting.Status.parse(model.status)
        // Text color, title and icon all come from the parsed status, while the background tint
        // depends on night mode.
        statusBT.setTextColor(statusBT.context.getColorCompat(Meeting.Status.getStatusTextColor(status)))
        statusBT.text = Meeting.Status.getTitle(statusBT.context, status)
        val icon = Meeting.Status.getIconId(status)
        // In right-to-left layouts the icon is placed on the left, otherwise on the right, so it
        // sits at the end of the text in both directions.
        when (LayoutUtil.isRTL()) {
            true -> statusBT.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
            else -> statusBT.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
        }
        ViewCompat.setBackgroundTintList(
            statusBT,
            ColorStateList.valueOf(
                when (LayoutUtil.inNightMode(statusBT.context)) {
                    true -> statusBT.context.getColorCompat(R.color.material_night_light_blue)
                    else -> statusBT.context.getColorCompat(Meeting.Status.getStatusBackgroundColor(status))
                }
            )
        )
        // Taps always call pickStatus, which opens the picker only when isCanEditAdmins is true.
        statusBT.setOnClickListener { pickStatus() }
    }

    private fun pickStatus() {
        // The picker opens with the current status; its choice comes back through onStatusPicked.
        if(groupVM.isCanEditAdmins.get()){
            hideKeyboard()
            MeetingStatusPicker.create(
                MeetingStatusPicker.StatusType.MEETING,
                model.status
            ).show(childFragmentManager, "MeetingStatusPicker")
        }
    }

    private fun hideKeyboard() {
        //hide keyboard first
        activity?.currentFocus?.let { v -> KeyboardHelper.setImeVisibility(v, false) }
    }


    /*------------------- Options Menu actions --------------------*/
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.edit_delete_export, menu)
        // Edit and delete are shown only when isCanEditAdmins is true; export stays visible to
        // everyone.
        menu.findItem(R.id.edit).isVisible = groupVM.isCanEditAdmins.get()
        menu.findItem(R.id.delete).isVisible = groupVM.isCanEditAdmins.get()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.edit -> {
                // The edit screen replaces this one, so this activity is finished after it starts.
                startActivity(MeetingIntents.openMeetingDetailEdit(requireActivity(), model.randomId))
                finishActivity()
                true
            }
            R.id.delete -> {
                delete()
                true
            }
            R.id.exportPdf -> {
                startActivity(MeetingIntents.openExportPdf(requireActivity(), model.randomId))
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Asks for confirmation before deleting. On confirm, the meeting is flagged pending and its
     * message, whose id is the meeting's randomId, is deleted before the screen closes.
     */
    private fun delete() {
        AlertDialog.Builder(requireActivity())
            .setMessage(getString(R.string.meeting_alert_delete_meeting))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _, _ ->
                module.updateMeetingPending(peer, model.randomId, true)
                module.deleteMessages(peer, longArrayOf(model.randomId))
                finishActivity()
            }
            .show()
    }
    /*-------------------------------------------------------------*/

    override fun onBusEvent(event: Event) {
        // Bus events can arrive off the main thread, so the dialog work is posted to the main
        // thread.
        when (event) {
            //when music plays show the player dialog
            is AudioView.MusicPlay -> {
                Runtime.postToMainThread {
                    showPlayDialog()
                }
            }
            //when a voice plays show the voice player dialog
            is VoiceView.VoicePlay -> {
                Runtime.postToMainThread {
                    showPlayVoiceDialog(peer, 0)
                }
            }
        }
    }

    /**
     * The permission is checked again here because the picker result could arrive without going
     * through pickStatus.
     */
    override fun onStatusPicked(pickedStatusId: Int) {
        if(groupVM.isCanEditAdmins.get()){
            // While connecting, nothing is changed and a toast tells the user why.
            if (GlobalUtils.isConnecting()) {
                toast(R.string.error_connection)
                return
            }

            // The local model is updated and the button redrawn first, so the new status shows at
            // once; a Meeting built from the model is then sent as the update.
            model.status = pickedStatusId
            bindStatus()
            val updatedModel = Meeting.create(model)
            execute(module.updateMeeting(peer, updatedModel, model.randomId))
        }
    }

}
