/*
 * Creates a new meeting or edits an existing one inside a conversation, keeping the working copy
 * in a MeetingModel and mirroring each field into the layout. When the view is created, a blank
 * model is built if the launching intent carries no meeting id; otherwise the meeting is loaded
 * through the view model. bindModel then runs the binder for each field. Picker dialogs are shown
 * in the child fragment manager and report back through the picker callback interfaces; each
 * callback writes into model and re-runs only that field's binder. Attachments, agendas, decisions
 * and the chat entry exist only for existing meetings, and next validates the model before adding
 * or updating it through the module.
 */
package im.actor.core.modules.meeting.controller

import android.app.Activity
import android.content.Intent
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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.FlexboxLayoutManager
import im.actor.core.entity.Message
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.meeting.MeetingModule
import im.actor.core.modules.meeting.entity.Meeting
import im.actor.core.modules.meeting.storage.LocationModel
import im.actor.core.modules.meeting.storage.MeetingModel
import im.actor.core.modules.meeting.storage.TagModel
import im.actor.core.modules.meeting.util.Formatter
import im.actor.core.modules.meeting.util.MeetingIntents
import im.actor.core.modules.meeting.view.adapter.AgendasAdapter
import im.actor.core.modules.meeting.view.adapter.DecisionsAdapter
import im.actor.core.modules.meeting.view.adapter.MeetingSelectableUsersAdapter
import im.actor.core.modules.meeting.view.adapter.MeetingTagAdapter
import im.actor.core.modules.meeting.view.viewmodel.MeetingViewModel
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.runtime.Runtime
import im.actor.runtime.eventbus.BusSubscriber
import im.actor.runtime.eventbus.Event
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.runtime.storage.ListEngine
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.conversation.attach.AttachFragment
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.ChatListProcessor
import im.actor.sdk.controllers.media.view.AudioView
import im.actor.sdk.controllers.media.view.VoiceView
import im.actor.sdk.databinding.DialogDurationBinding
import im.actor.sdk.databinding.MeetingEditFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.myUid
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.view.OvalValueView
import im.actor.sdk.util.view.adapter.AttachmentAdapter
import im.actor.sdk.view.markdown.AndroidMarkdown
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Passes true as the second EntityFragment constructor argument. It implements the picker callback
 * interfaces so child dialogs can return values, and BusSubscriber so it can react to audio and
 * voice playback events while resumed.
 */
class MeetingEditFragment :
    EntityFragment<MeetingModule, MeetingEditFragmentBinding>(
        messenger().meetingModule, true
    ),
    OnDatePickerJobDone, OnMeetingMemberPicked, OnTagPicked, OnStatusPicked, OnLocationPicked,
    BusSubscriber {

    /**
     * Working copy of the meeting being edited. It is lateinit because it is assigned inside a
     * coroutine in onViewCreated, so any binder or callback that reads it before that assignment
     * would throw.
     */
    private lateinit var model: MeetingModel
    /**
     * Created in onViewCreated and dereferenced with !! by every loader that runs afterwards.
     */
    private var viewModel: MeetingViewModel? = null

    /**
     * Starts as true and is replaced once the intent extra is read. It gates attachments, agendas,
     * decisions, the chat entry, the delete menu item and the connection check in next.
     */
    private var isNew: Boolean = true
    /**
     * Assigned only for existing meetings, by bindAttachment. Its listener is added and removed in
     * step with onResume, onPause and openChat.
     */
    private var attachmentDisplayList: BindedDisplayList<Message>? = null
    /**
     * Assigned only for existing meetings, by bindShowChat. It drives the unread badge through
     * messageListListener.
     */
    private var messageDisplayList: BindedDisplayList<Message>? = null

    /**
     * Listeners are kept in fields so the exact instance that was added can later be passed to
     * removeAndroidListener.
     */
    private val messageListListener: DisplayList.AndroidChangeListener<Message> =
        DisplayList.AndroidChangeListener { updateUnreadBadge() }
    private val attachmentListListener: DisplayList.AndroidChangeListener<Message> =
        DisplayList.AndroidChangeListener { updateAttachmentCounter() }

    init {
        // Clears the title when the fragment is constructed.
        setTitle("")
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): MeetingEditFragmentBinding {
        // Inflated without attaching to container; the fragment framework adds the returned root
        // itself.
        return MeetingEditFragmentBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so later calls to ViewModelProvider(this) return the same
        // instance.
        viewModel = ViewModelProvider(this)[MeetingViewModel::class.java]

        // Typefaces are set before any data is bound.
        makeBold()

        // Launched on Main because loading an existing meeting suspends, and every binder touches
        // views.
        lifecycleScope.launch(Dispatchers.Main) {
            // An id of 0, which is also the value when the extra is missing, marks a new meeting.
            val meetingId = requireActivity().intent.getLongExtra("PARAM_1", 0L)
            isNew = meetingId == 0L

            if (isNew) {
                // Blank model for a new meeting. It gets the peer id, a fresh random id, an empty
                // string, the current time in milliseconds, the NOT_STARTED status value, three
                // nulls, empty lists and a sort key computed from null.
                model = MeetingModel(
                    peer.peerId,
                    RandomUtils.nextRid(),
                    "",
                    Date().time,
                    Meeting.Status.NOT_STARTED.value,
                    null,
                    null,
                    null,
                    emptyList(),
                    JavaUtil.getSortKey(null),
                    emptyList(),
                    emptyList(),
                    true
                )

                bindModel()
            } else {
                // If the lookup returns null, the activity is closed instead of bound, so model
                // stays unassigned and no binder runs.
                viewModel!!.getMeeting(peer, meetingId)?.let {
                    model = it
                    bindModel()
                } ?: finishActivity()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Subscribed only while resumed; onPause unsubscribes, so playback events delivered in the
        // background are not handled here.
        messenger().events.subscribe(this)
        // Shows any playback dialogs on return; these are the same calls onBusEvent repeats when
        // playback starts.
        showPlayDialog()
        showPlayVoiceDialog(peer, 0)

        // New meetings never create the display lists or the attachments adapter, so there is
        // nothing to resume or listen to.
        if (!isNew) {
            (binding.meetingEditAttachmentsRV.adapter as? AttachmentAdapter)?.resume()
            attachmentDisplayList?.addAndroidListener(attachmentListListener)
            messageDisplayList?.addAndroidListener(messageListListener)
            // Listeners were detached while paused, so counts that changed in the meantime are
            // refreshed here.
            updateAttachmentCounter()
            updateUnreadBadge()
        }
    }

    override fun onPause() {
        super.onPause()
        messenger().events.unsubscribe(this)

        // Mirrors onResume, so lists do not call back into a paused fragment.
        if (!isNew) {
            (binding.meetingEditAttachmentsRV.adapter as? AttachmentAdapter)?.pause()
            attachmentDisplayList?.removeAndroidListener(attachmentListListener)
            messageDisplayList?.removeAndroidListener(messageListListener)
        }
    }

    /**
     * Applies the bold typeface from Fonts to the editable fields and to every label that shows a
     * placeholder or counter.
     */
    private fun makeBold() {
        binding.meetingEditTitleET.typeface = Fonts.bold()
        binding.meetingEditDescriptionET.typeface = Fonts.bold()
        binding.meetingEditEmptyDateTV.typeface = Fonts.bold()
        binding.meetingEditEmptyDurationTV.typeface = Fonts.bold()
        binding.meetingEditEmptyMembersTV.typeface = Fonts.bold()
        binding.meetingEditEmptyTagTV.typeface = Fonts.bold()
        binding.meetingEditEmptyLocationTV.typeface = Fonts.bold()
        binding.meetingEditLocationTitleTV.typeface = Fonts.bold()
        binding.meetingEditEmptyAttachTV.typeface = Fonts.bold()
        binding.meetingEditAttachCounterTV.typeface = Fonts.bold()
        binding.meetingEditAgendasTitleTV.typeface = Fonts.bold()
        binding.meetingEditDecisionsTitleTV.typeface = Fonts.bold()
        binding.meetingEditShowChatTV.typeface = Fonts.bold()
        binding.meetingEditUnreadBadgeTV.typeface = Fonts.bold()
    }

    /**
     * Runs every field binder. Binders that need an existing meeting return early when isNew,
     * while bindMember and bindTag finish later in their own coroutines.
     */
    private fun bindModel() {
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
    }

    private fun bindTitle() {
        binding.meetingEditTitleET.setText(model.title)
    }

    private fun bindDescription() {
        binding.meetingEditDescriptionET.setText(model.description)
    }

    private fun bindDate() {
        // With no date, the placeholder label takes the remaining row width (flexGrow 1) and opens
        // the picker. With a date, the oval view shows it and the placeholder is emptied, disabled
        // and stops growing. requestLayout is called because changing layoutParams fields in place
        // does not start a layout pass by itself.
        if (model.date == null) {
            binding.meetingEditDateOV.gone()
            binding.meetingEditEmptyDateTV.text = getString(R.string.date)
            binding.meetingEditEmptyDateTV.isEnabled = true
            (binding.meetingEditEmptyDateTV.layoutParams as FlexboxLayout.LayoutParams).flexGrow = 1f
            binding.meetingEditEmptyDateTV.requestLayout()
            binding.meetingEditEmptyDateTV.setOnClickListener { pickDate() }
            binding.meetingEditRecordDateTV.gone()
        } else {
            binding.meetingEditDateOV.isTimeEnable = true
            binding.meetingEditDateOV.date = model.date!!
            binding.meetingEditDateOV.setCallBack(object : OvalValueView.EventCallBack {
                override fun onContentClick() {
                    pickDate()
                }

                // Removing clears the date and rebinds into the placeholder branch; next then
                // refuses to save until a date is picked again.
                override fun onRemoveClick() {
                    model.date = null
                    bindDate()
                }
            })
            binding.meetingEditDateOV.visible()
            binding.meetingEditEmptyDateTV.text = ""
            binding.meetingEditEmptyDateTV.isEnabled = false
            (binding.meetingEditEmptyDateTV.layoutParams as FlexboxLayout.LayoutParams).flexGrow = 0f
            binding.meetingEditEmptyDateTV.requestLayout()

            // For an existing meeting, the record date comes from the conversation message whose
            // key is the meeting's randomId. If no such message is found, the label is left as it
            // was.
            if (!isNew) {
                val engine: ListEngine<Message> =
                    messenger().moduleContext.messagesModule.getConversationEngine(peer)!!
                engine.getValue(model.randomId)?.let {
                    binding.meetingEditRecordDateTV.text = getString(
                        R.string.meeting_record_date,
                        LayoutUtil.formatNumber(messenger().formatter.formatGenericDateAndTime(it.date))
                    )
                    binding.meetingEditRecordDateTV.visible()
                }
            }
        }
    }

    private fun pickDate() {
        hideKeyboard()

        // Opens the picker at the current date, or at the current time when no date is set; the
        // result arrives through onDatePicked.
        DatePickerFragment.create(model.date ?: Date().time, true)
            .show(childFragmentManager, "DatePickerFragment")
    }

    private fun bindDuration() {
        // Null and 0 both count as no duration. The value is in minutes: 135 is shown as 2 hours
        // and 15 minutes, from 135 / 60 and 135 % 60.
        if (model.duration == null || model.duration == 0) {
            binding.meetingEditDurationOV.gone()
            binding.meetingEditEmptyDurationTV.text = getString(R.string.meeting_duration)
            binding.meetingEditEmptyDurationTV.isEnabled = true
            (binding.meetingEditEmptyDurationTV.layoutParams as FlexboxLayout.LayoutParams).flexGrow = 1f
            binding.meetingEditEmptyDurationTV.requestLayout()
            binding.meetingEditEmptyDurationTV.setOnClickListener { pickDuration() }
        } else {
            binding.meetingEditDurationOV.text =
                LayoutUtil.formatNumber(
                    Formatter.formatDuration(
                        binding.meetingEditDurationOV.context,
                        model.duration!! / 60,
                        model.duration!! % 60
                    )
                )
            binding.meetingEditDurationOV.setCallBack(object : OvalValueView.EventCallBack {
                override fun onContentClick() {
                    pickDuration()
                }

                override fun onRemoveClick() {
                    // Clearing sets null rather than 0; bindDuration treats the two the same way.
                    model.duration = null
                    bindDuration()
                }
            })
            binding.meetingEditDurationOV.visible()
            binding.meetingEditEmptyDurationTV.text = ""
            binding.meetingEditEmptyDurationTV.isEnabled = false
            (binding.meetingEditEmptyDurationTV.layoutParams as FlexboxLayout.LayoutParams).flexGrow = 0f
            binding.meetingEditEmptyDurationTV.requestLayout()
        }
    }

    private fun pickDuration() {
        hideKeyboard()

        // This local binding shadows the fragment's view binding, so every binding reference in
        // this method means the dialog's layout.
        val binding = DialogDurationBinding.inflate(layoutInflater)
        // Hours 0 to 23 and minutes 0 to 59 cap a picked duration at 23 * 60 + 59 = 1439 minutes.
        binding.durationMinuteNP.minValue = 0
        binding.durationMinuteNP.maxValue = 59
        binding.durationHourNP.minValue = 0
        binding.durationHourNP.maxValue = 23

        // Prefills the pickers from the stored minutes; otherwise both start at their minimum of
        // 0.
        if (model.duration != null && model.duration != 0) {
            binding.durationHourNP.value = model.duration!! / 60
            binding.durationMinuteNP.value = model.duration!! % 60
        }

        AlertDialog.Builder(requireActivity())
            .setMessage(getString(R.string.meeting_duration))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_accept) { _, _ ->
                val duration = binding.durationHourNP.value * 60 + binding.durationMinuteNP.value
                // Picking 0 hours and 0 minutes stores 0, which bindDuration shows as no duration.
                model.duration = duration
                bindDuration()
            }
            .setView(binding.root).show()
    }

    private fun bindMember() {
        // The placeholder listener is set on every bind, so it works whichever branch below is
        // taken.
        binding.meetingEditEmptyMembersTV.setOnClickListener { pickMember() }

        lifecycleScope.launch(Dispatchers.Main) {
            // Member ids are resolved through the users collection, and ids with no known user are
            // dropped.
            val users = model.memberUserIds.mapNotNull {
                ActorSDKMessenger.users().getOrNull(it.toLong())
            }

            // Guests are looked up by their random ids through the view model; this suspends, so
            // the list appears after bindModel has returned.
            val guests = viewModel!!.getGuestUsersByIds(peer, model.guestUserIds)

            // Either list on its own is enough to show the members container.
            if (users.isEmpty() && guests.isEmpty()) {
                binding.meetingEditEmptyMembersTV.visible()
                binding.meetingEditMembersContainerLL.gone()
            } else {
                // A new adapter and FlexboxLayoutManager are installed on every bind, replacing
                // the previous ones.
                val adapter = MeetingSelectableUsersAdapter(
                    users.toMutableList(),
                    guests.toMutableList(),
                    SelectableUsersEvents(this@MeetingEditFragment),
                    true, true
                )
                binding.meetingEditMembersRV.layoutManager = FlexboxLayoutManager(binding.meetingEditMembersRV.context)
                binding.meetingEditMembersRV.adapter = adapter

                binding.meetingEditEmptyMembersTV.gone()
                binding.meetingEditMembersContainerLL.visible()
            }
        }
    }

    /**
     * Called from the members list events. After confirmation, the adapter drops the entry, and
     * both id lists in model are rebuilt from what remains in the adapter. bindMember then
     * rebuilds the view from those ids.
     */
    fun removeMember(user: Any) {
        AlertDialog.Builder(requireActivity())
            .setMessage(getString(R.string.meeting_alert_delete_attendee))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _, _ ->
                (binding.meetingEditMembersRV.adapter as? MeetingSelectableUsersAdapter)?.let { adapter ->
                    adapter.remove(user)
                    model.memberUserIds = adapter.users.map { it.id }
                    model.guestUserIds = adapter.guestUsers.map { it.randomId }
                }
                bindMember()
            }.show()
    }

    fun pickMember() {
        hideKeyboard()

        // Passes the current ids so the picker can preselect them; onMemberPicked later replaces
        // both lists.
        MeetingMemberPickerFragment.create(peer.peerId, model.memberUserIds, model.guestUserIds)
            .show(childFragmentManager, "MeetingMemberPickerFragment")
    }

    private fun bindTag() {
        binding.meetingEditEmptyTagTV.setOnClickListener { pickTag() }

        // Resolves model.tagIds into tag models in a coroutine. An empty result also removes the
        // adapter, so pickTag then passes an empty preselection.
        lifecycleScope.launch(Dispatchers.Main) {
            val existingTagModels = model.tagIds
            val tags = viewModel!!.getMeetingTags(peer, existingTagModels)
            if (tags.isEmpty()) {
                binding.meetingEditTagsRV.adapter = null
                binding.meetingEditEmptyTagTV.visible()
                binding.meetingEditTagsNotEmptyContainerLL.gone()
            } else {
                val adapter = MeetingTagAdapter(tags.toMutableList(), TagsEventsListener(this@MeetingEditFragment), true)
                binding.meetingEditTagsRV.layoutManager = FlexboxLayoutManager(binding.meetingEditTagsRV.context)
                binding.meetingEditTagsRV.adapter = adapter

                binding.meetingEditEmptyTagTV.gone()
                binding.meetingEditTagsNotEmptyContainerLL.visible()
            }
        }
    }

    fun pickTag() {
        hideKeyboard()

        // The preselection comes from what bindTag last displayed in the adapter, not directly
        // from model.tagIds.
        val existingTagModels = (binding.meetingEditTagsRV.adapter as? MeetingTagAdapter)?.items?.map { it.randomId } ?: emptyList()
        MeetingPickTagFragment.create(peer, true, existingTagModels)
            .show(childFragmentManager, "MeetingPickTagFragment")
    }

    private fun bindLocation() {
        // A location counts as empty when it is null or has no address, no coordinates and no
        // link. Removing all three parts one by one returns the view to this branch.
        if (model.location?.address.isNullOrEmpty() && model.location?.location == null && model.location?.link.isNullOrEmpty()) {
            binding.meetingEditEmptyLocationTV.setOnClickListener { pickLocation() }

            binding.meetingEditEmptyLocationTV.visible()
            binding.meetingEditLocationNotEmptyContainerCL.gone()
        } else {
            binding.meetingEditEmptyLocationTV.gone()

            // This branch runs only with a non-null location, which is why the handlers below use
            // !!.
            binding.meetingEditAddLocationIV.setOnClickListener { pickLocation() }
            binding.meetingEditLocationNotEmptyContainerCL.visible()

            // Each remove button clears one part of the shared location object and rebinds the
            // whole section.
            binding.meetingEditLocationRemoveIV.setOnClickListener {
                model.location!!.location = null
                bindLocation()
            }
            binding.meetingEditLocationAddressRemoveIV.setOnClickListener {
                model.location!!.address = null
                bindLocation()
            }
            binding.meetingEditLocationLinkRemoveIV.setOnClickListener {
                model.location!!.link = null
                bindLocation()
            }

            if (model.location!!.location != null) {
                binding.meetingEditLocationSDV.setOnClickListener {
                    startActivity(
                        Intents.openLocation(
                            requireContext(),
                            model.location!!.location!!.latitude,
                            model.location!!.location!!.longitude
                        )
                    )
                }
                // Clears the previous image so an old map is not shown while the new one
                // downloads.
                binding.meetingEditLocationSDV.setImageURI(null as String?)
                // Downloads a 300x150 static map for the coordinates. The image is applied only if
                // the fragment is still visible, and it is set from a coroutine on Main so the
                // view is updated on the main thread.
                DownloadLocationImageHelper.downloadMapImage(
                    requireContext(),
                    model.location!!.location!!.latitude,
                    model.location!!.location!!.longitude,
                    "300x150"
                ).then { file ->
                    if (isVisible) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            binding.meetingEditLocationSDV.setImageURI(Uri.fromFile(file))
                        }
                    }
                }
                binding.meetingEditLocationSDV.visible()
                binding.meetingEditLocationRemoveIV.visible()
            } else {
                binding.meetingEditLocationSDV.gone()
                binding.meetingEditLocationRemoveIV.gone()
            }

            if (!model.location?.address.isNullOrEmpty()) {
                binding.meetingEditLocationAddressTV.text = model.location!!.address
                binding.meetingEditLocationAddressTV.visible()
                binding.meetingEditLocationAddressRemoveIV.visible()
            } else {
                binding.meetingEditLocationAddressTV.gone()
                binding.meetingEditLocationAddressRemoveIV.gone()
            }

            if (!model.location!!.link.isNullOrEmpty()) {
                // The link is passed through the markdown link processor and paired with
                // LinkMovementMethod so it can be tapped.
                binding.meetingEditLocationLinkTV.text = AndroidMarkdown.processOnlyLinks(
                    binding.meetingEditLocationLinkTV.context,
                    model.location!!.link.orEmpty()
                )
                binding.meetingEditLocationLinkTV.movementMethod = LinkMovementMethod()
                binding.meetingEditLocationLinkTV.visible()
                binding.meetingEditLocationLinkRemoveIV.visible()
            } else {
                binding.meetingEditLocationLinkTV.gone()
                binding.meetingEditLocationLinkRemoveIV.gone()
            }
        }
    }

    private fun pickLocation() {
        hideKeyboard()

        // Hands over the current location, which may be null; the edited value replaces
        // model.location through onLocationPicked.
        MeetingEditLocationFragment.create(model.location, true)
            .show(childFragmentManager, "MeetingEditLocationFragment")
    }

    private fun bindAttachment() {
        // Attachments are messages stored under the meeting's randomId, so a new meeting has none
        // to show.
        if (isNew) return

        // Hosts the AttachFragment in the container that pickAttachment, onActivityResult and
        // onBackPressed later look up by id.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.meetingEditAttachmentFragmentContainerFL,
                AttachFragment.create(peer, model.randomId)
            ).commit()

        binding.meetingEditAttachmentContainerLL.visible()
        binding.meetingEditEmptyAttachTV.setOnClickListener { pickAttachment() }
        binding.meetingEditAddAttachIV.setOnClickListener { pickAttachment() }

        attachmentDisplayList = messenger().getAttachmentDisplayList(peer, model.randomId)
        attachmentDisplayList!!.addAndroidListener(attachmentListListener)
        // A processor is installed only when the list has none, so an existing one is kept.
        if (attachmentDisplayList!!.listProcessor == null) {
            attachmentDisplayList!!.listProcessor =
                ChatListProcessor(peer, context)
        }
        // Tapping an attachment opens the meeting chat scrolled to that message's rid.
        val adapter = AttachmentAdapter(
            peer,
            attachmentDisplayList!!,
            "im.actor.sdk.controllers.media.controller.LIST_VIEW_HOLDER_IN_MEETING"
        ) { item ->
            openChat(item.rid)
        }
        binding.meetingEditAttachmentsRV.adapter = adapter

        // clear old data
        val childEngine = messenger().moduleContext.messagesModule.getConversationChildEngine(peer, model.randomId)
        // The child engine is emptied before the callback below refills it with the filtered
        // children.
        childEngine.clear()

        // Load messages as they are ready
        val engine = messenger().moduleContext.messagesModule.getConversationEngine(peer)
        // Non-service children are stored, and any service children are removed by rid. For
        // example, children A (text) and B (service) add A and remove B's rid.
        engine.getChildren(model.randomId) { t, _, _ ->
            val validMessages = t.filter { filterMessage(it) }
            childEngine?.addOrUpdateItems(validMessages)
            val invalidMessages = t.subtract(validMessages.toSet())
            childEngine?.removeItems(invalidMessages.map { it.rid }.toLongArray())
        }

        // Runs immediately, possibly before the callback has filled the engine; the attachment
        // list listener updates the counter again on later changes.
        updateAttachmentCounter()
    }

    private fun findAttachmentFragment(): AttachFragment? {
        return childFragmentManager.findFragmentById(R.id.meetingEditAttachmentFragmentContainerFL) as? AttachFragment
    }

    /**
     * Detaches the listeners and pauses the attachments adapter before leaving. It then rebuilds
     * the child engine the same way bindAttachment does, and starts the chat only inside the
     * getChildren callback, after the engine has been refilled. onResume reattaches the listeners
     * when the user returns.
     */
    private fun openChat(messageIdToScroll: Long = 0L) {
        (binding.meetingEditAttachmentsRV.adapter as? AttachmentAdapter)?.pause()
        attachmentDisplayList?.removeAndroidListener(attachmentListListener)
        messageDisplayList?.removeAndroidListener(messageListListener)

        // clear old data
        val childEngine = messenger().moduleContext.messagesModule.getConversationChildEngine(peer, model.randomId)
        childEngine.clear()

        // Load messages as they are ready
        val engine = messenger().moduleContext.messagesModule.getConversationEngine(peer)
        engine.getChildren(model.randomId) { t, _, _ ->
            val validMessages = t.filter { filterMessage(it) }
            childEngine?.addOrUpdateItems(validMessages)
            val invalidMessages = t.subtract(validMessages.toSet())
            childEngine?.removeItems(invalidMessages.map { it.rid }.toLongArray())

            // 0 is the default and means the chat opens without scrolling to a message.
            if (messageIdToScroll != 0L) {
                startActivity(
                    MeetingIntents.openMeetingChatAndScroll(
                        requireActivity(), model.randomId, messageIdToScroll
                    )
                )
            } else {
                startActivity(
                    MeetingIntents.openMeetingChat(
                        requireActivity(), model.randomId
                    )
                )
            }
        }
    }

    private fun filterMessage(message: Message): Boolean {
        // Service messages are kept out of the child lists and do not count toward the unread
        // badge.
        return message.content !is ServiceContent
    }

    /**
     * Counts the meeting's child messages that are neither sent by the current user nor seen, and
     * skips service messages. For example, five unseen children, two of them service messages,
     * give a badge of 3. With needSeen, the unseen service messages are also marked seen through
     * the module.
     */
    private fun updateUnreadBadge(needSeen: Boolean = false) {
        // Returns early when the fragment is not visible, which includes listener calls that
        // arrive before the view is shown.
        if (!isVisible) return

        val engine: ListEngine<Message> = messenger().moduleContext.messagesModule.getConversationEngine(peer)
        engine.getChildren(model.randomId) { list, _, _ ->
            val unseen = list.filter { !isSeen(it) }
            val allMessageCount = unseen.count { it.content !is ServiceContent }

            if (needSeen) {
                val serviceMessages = unseen.filter { it.content is ServiceContent }
                if (serviceMessages.isNotEmpty()) {
                    module.seenMessages(peer, serviceMessages)
                }
            }

            // The count is computed inside the engine callback, and the badge is updated from a
            // coroutine on Main.
            lifecycleScope.launch(Dispatchers.Main) {
                if (allMessageCount > 0) {
                    binding.meetingEditUnreadBadgeTV.text = LayoutUtil.formatNumber(allMessageCount.toString())
                    binding.meetingEditUnreadBadgeTV.visible()
                } else {
                    binding.meetingEditUnreadBadgeTV.gone()
                }
            }
        }
    }

    private fun updateAttachmentCounter() {
        if (!isVisible) return

        // With no adapter (as for a new meeting) or zero items, the header and list are hidden and
        // the empty label is shown. For example, four items produce "4 " followed by the
        // attachment hint string, passed through formatNumber.
        val counter = (binding.meetingEditAttachmentsRV.adapter as? AttachmentAdapter)?.itemCount
        if (counter == null || counter == 0) {
            binding.meetingEditAttachHeaderLL.gone()
            binding.meetingEditAttachmentsRV.gone()
            binding.meetingEditEmptyAttachTV.visible()
        } else {
            binding.meetingEditAttachHeaderLL.visible()
            binding.meetingEditAttachmentsRV.visible()
            binding.meetingEditEmptyAttachTV.gone()
            binding.meetingEditAttachCounterTV.text = LayoutUtil.formatNumber("$counter ${getString(R.string.meeting_attachment_hint)}")
        }
    }

    private fun isSeen(m: Message): Boolean {
        // A message counts as seen if the current user sent it or it is marked seen by the current
        // user.
        return m.senderId == myUid() || m.isSeenByMe
    }

    private fun pickAttachment() {
        // Opens the hosted AttachFragment's picker; nothing happens when no fragment is hosted, as
        // for a new meeting.
        findAttachmentFragment()?.show()
    }

    private fun bindAgendas() {
        if (isNew) return

        // The shared agenda and decision container is shown by whichever of the two binders runs.
        binding.meetingEditAgendaAndDecisionContainerCL.visible()
        binding.meetingEditAddAgendaIV.setOnClickListener { pickAgenda() }
        // Tapping an item opens its editor unless the item is still pending.
        val adapter = AgendasAdapter(peer, true, { item ->
            if (!item.pending) pickAgenda(item.randomId)
        })
        // One adapter serves as the data adapter, drag callback and drag listener; dragging is
        // vertical only.
        binding.meetingEditAgendasDLV.setAdapter(adapter, false)
        binding.meetingEditAgendasDLV.setLayoutManager(LinearLayoutManager(binding.meetingEditAgendasDLV.context))
        binding.meetingEditAgendasDLV.setDragListCallback(adapter)
        binding.meetingEditAgendasDLV.setDragListListener(adapter)
        binding.meetingEditAgendasDLV.setCanDragHorizontally(false)
        binding.meetingEditAgendasDLV.setDragEnabled(true)
        // Live data refreshes the items while the view lifecycle is active and hides the list when
        // it is empty.
        viewModel!!.getAgendasByMeetingLive(peer, model.randomId).observe(viewLifecycleOwner) { items ->
            adapter.setItemList(items)

            binding.meetingEditAgendasDLV.apply {
                if (items.isEmpty()) {
                    gone()
                } else {
                    visible()
                }
            }
        }
        // A second observer passes all guest users to the adapter.
        viewModel!!.getGuestUsersLive(peer).observe(viewLifecycleOwner) {
            adapter.setAllGuestUsers(it)
        }
    }

    private fun pickAgenda(id: Long? = null) {
        hideKeyboard()
        // With an id, it tries to open that agenda's editor. If create returns null, it falls
        // through to a new agenda for this meeting, the same as when no id is given.
        id?.let {
            MeetingEditAgendaFragment.create(peer, it, true)?.let { fragment ->
                fragment.show(childFragmentManager, "MeetingEditAgendaFragment")
                return
            }
        }

        MeetingEditAgendaFragment.create(peer, model.randomId)
            .show(childFragmentManager, "MeetingEditAgendaFragment")
    }

    private fun bindDecisions() {
        if (isNew) return

        binding.meetingEditAgendaAndDecisionContainerCL.visible()
        binding.meetingEditAddDecisionIV.setOnClickListener { pickDecision() }

        // Same structure as bindAgendas, using the decisions list and editor, plus an extra false
        // argument to the adapter.
        val adapter = DecisionsAdapter(peer, true, false, { item ->
            if (!item.pending) pickDecision(item.randomId)
        })
        binding.meetingEditDecisionsDLV.setAdapter(adapter, false)
        binding.meetingEditDecisionsDLV.setLayoutManager(LinearLayoutManager(binding.meetingEditDecisionsDLV.context))
        binding.meetingEditDecisionsDLV.setDragListCallback(adapter)
        binding.meetingEditDecisionsDLV.setDragListListener(adapter)
        binding.meetingEditDecisionsDLV.setCanDragHorizontally(false)
        binding.meetingEditDecisionsDLV.setDragEnabled(true)
        viewModel!!.getDecisionsByMeetingIdLive(peer, model.randomId).observe(viewLifecycleOwner) { items ->
            adapter.setItemList(items)

            binding.meetingEditDecisionsDLV.apply {
                if (items.isEmpty()) {
                    gone()
                } else {
                    visible()
                }
            }
        }
        viewModel!!.getGuestUsersLive(peer).observe(viewLifecycleOwner) {
            adapter.setAllGuestUsers(it)
        }
    }

    private fun pickDecision(id: Long? = null) {
        hideKeyboard()
        // Same fallback as pickAgenda: when create returns null for the id, a new decision for
        // this meeting is opened.
        id?.let {
            MeetingEditDecisionFragment.create(peer, it, true)?.let { fragment ->
                fragment.show(childFragmentManager, "MeetingEditDecisionFragment")
                return
            }
        }

        MeetingEditDecisionFragment.create(peer, model.randomId)
            .show(childFragmentManager, "MeetingEditDecisionFragment")
    }

    private fun bindShowChat() {
        if (isNew) return

        // Connects the child message list to the badge listener; the call with needSeen marks
        // unseen service messages once, at bind time.
        messageDisplayList = messenger().getChildMessageDisplayList(peer, model.randomId)
        messageDisplayList!!.addAndroidListener(messageListListener)
        binding.meetingEditShowChatTV.alpha = 1f
        binding.meetingEditShowChatBgCL.setOnClickListener { openChat() }
        updateUnreadBadge(needSeen = true)
    }

    private fun bindStatus() {
        with(binding.meetingEditStatusBT) {
            // Text, text color, icon and background color are all derived from the stored status
            // int through Meeting.Status.
            val status = Meeting.Status.parse(model.status)
            setTextColor(context.getColorCompat(Meeting.Status.getStatusTextColor(status)))
            text = Meeting.Status.getTitle(context, status)
            val icon = Meeting.Status.getIconId(status)
            // The icon sits at the start of the text: the left slot in RTL layouts and the right
            // slot otherwise.
            if (LayoutUtil.isRTL()) {
                setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
            } else {
                setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
            }
            ViewCompat.setBackgroundTintList(
                this, ColorStateList.valueOf(
                    context.getColorCompat(
                        if (LayoutUtil.inNightMode(context)) {
                            R.color.material_night_light_blue
                        } else {
                            Meeting.Status.getStatusBackgroundColor(status)
                        }
                    )
                )
            )

            setOnClickListener { pickStatus() }
        }
    }

    private fun pickStatus() {
        hideKeyboard()
        // The picked value comes back through onStatusPicked.
        MeetingStatusPicker.create(MeetingStatusPicker.StatusType.MEETING, model.status)
            .show(childFragmentManager, "MeetingStatusPicker")
    }

    private fun hideKeyboard() {
        // Hides the keyboard only when some view in the activity has focus.
        activity?.currentFocus?.let {
            KeyboardHelper.setImeVisibility(it, false)
        }
    }

    /**
     * Validates and saves, in this order. The connection check blocks only updates of existing
     * meetings. The title is required and stored trimmed, a date is required, and an empty
     * description is stored as null. Only after these checks does Meeting.create build the entity
     * from model.
     */
    fun next() {
        if (!isNew && GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        binding.meetingEditTitleET.text.toString().trim().let { title ->
            if (title.isEmpty()) {
                toast(R.string.meeting_title_required)
                return
            }
            model.title = title
        }

        if (model.date == null) {
            toast(R.string.meeting_date_required)
            return
        }

        binding.meetingEditDescriptionET.text.toString().trim().let { description ->
            model.description = if (description.isEmpty()) null else description
        }

        val meeting = Meeting.create(model)
        // A new meeting is added and the activity closes at once. An update runs through execute,
        // and the activity closes in the then callback.
        if (isNew) {
            module.addMeeting(peer, meeting)
            finishActivity()
        } else {
            execute(module.updateMeeting(peer, meeting, model.randomId))
                .then {
                    finishActivity()
                }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next_delete, menu)
        // Delete is hidden for a new meeting, since nothing has been stored yet.
        menu.findItem(R.id.delete).isVisible = !isNew
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for next and delete; any other item is passed to the superclass.
        when (item.itemId) {
            R.id.next -> next()
            R.id.delete -> delete()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * After confirmation, marks the meeting pending, deletes its message by randomId and closes
     * the activity.
     */
    private fun delete() {
        AlertDialog.Builder(requireActivity())
            .setMessage(getString(R.string.meeting_alert_delete_meeting))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _, _ ->
                module.updateMeetingPending(peer, model.randomId, true)
                module.deleteMessages(peer, longArrayOf(model.randomId))
                finishActivity()
            }.show()
    }

    override fun onDatePicked(dateInMillis: Long) {
        // Each picker callback writes into model and rebinds only the affected field; nothing is
        // saved until next.
        model.date = dateInMillis
        bindDate()
    }

    override fun onMemberPicked(selectedUsers: List<Int>, selectedGuestUsers: List<Long>) {
        model.memberUserIds = selectedUsers
        model.guestUserIds = selectedGuestUsers
        bindMember()
    }

    override fun onTagPicked(tags: List<TagModel>) {
        // Only the tag ids are kept; bindTag resolves them back into tag models.
        model.tagIds = tags.map { it.randomId }
        bindTag()
    }

    override fun onStatusPicked(pickedStatusId: Int) {
        model.status = pickedStatusId
        bindStatus()
    }

    override fun onLocationPicked(location: LocationModel) {
        model.location = location
        bindLocation()
    }

    /**
     * Dismissing a picker leaves model unchanged.
     */
    override fun onDismissed() {
        // no-op
    }

    override fun onBusEvent(event: Event) {
        if (event is AudioView.MusicPlay) {
            // Dialogs are shown through postToMainThread, so the view work runs on the main thread
            // whichever thread delivered the event.
            Runtime.postToMainThread { showPlayDialog() }
        } else if (event is VoiceView.VoicePlay) {
            Runtime.postToMainThread { showPlayVoiceDialog(peer, 0) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any successful result hides the hosted attachment picker, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            findAttachmentFragment()?.hide()
        }
    }

    /**
     * Lets the host activity forward back presses. It returns true when the attachment fragment
     * consumed the press, and false when it did not or no such fragment is hosted.
     */
    fun onBackPressed(): Boolean {
        return findAttachmentFragment()?.onBackPressed() ?: false
    }
}
