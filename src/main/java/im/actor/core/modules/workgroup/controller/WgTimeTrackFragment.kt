/*
 * Creates, edits or shows one time-track entry in a workgroup chat. onCreate reads the peer, the
 * entry's rid and JSON content, and an optional quote from the activity intent, then decides
 * whether the entry is new, editable or read-only. onViewCreated binds WgTimeTrackViewModel, wires
 * the pickers that push values into it, and observes its LiveData to fill the form. The options
 * menu saves the form through updateTimeTrack or submitTimeTrack, or deletes the entry after
 * asking. initParam must run before init, because init reads the isReadOnly flag it sets.
 */
package im.actor.core.modules.workgroup.controller

import android.app.Activity
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import im.actor.core.entity.Message
import im.actor.core.entity.MessageQuote
import im.actor.core.entity.Peer
import im.actor.core.entity.content.system.TimeTrackContent
import im.actor.core.modules.workgroup.entity.WgContentModel
import im.actor.core.modules.workgroup.viewModel.WgTimeTrackViewModel
import im.actor.core.modules.workspace.calendar.entity.Calendar
import im.actor.core.modules.workspace.storage.CalendarType
import im.actor.core.util.StringUtil
import im.actor.runtime.json.JSONException
import im.actor.sdk.ActorSDKApplication
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.DialogDurationBinding
import im.actor.sdk.databinding.FragmentWgTimeTrackBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.DatePicker
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.persian.calendar.core.models.CivilDate
import java.io.IOException
import java.util.Date

class WgTimeTrackFragment : BaseViewBindingFragment<FragmentWgTimeTrackBinding>() {

    private lateinit var peer: Peer
    private lateinit var viewModel: WgTimeTrackViewModel
    /**
     * Set only when PARAM_2 holds non-empty content that parses. A non-null model marks an
     * existing entry; null means a new one.
     */
    private var model: WgContentModel<TimeTrackContent>? = null
    /**
     * Read from the "msg_quote" extra and passed only when a new entry is submitted. It stays null
     * if the extra is missing or cannot be parsed.
     */
    private var currentQuote: MessageQuote? = null
    private var isNew = false
    /**
     * True when the stored message was sent by someone else or is a forward. It hides the menu
     * actions and stops the picker listeners from being attached.
     */
    private var isReadOnly = false

    /**
     * Passes the hour and minute picked in the dialog to the view model as the start time.
     */
    private val entranceTime = TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
        viewModel.setStartDate(hourOfDay, minute)
    }

    private val exitTime = TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
        viewModel.setEndDate(hourOfDay, minute)
    }

    init {
        // Without this, onCreateOptionsMenu is never called and the next and delete actions never
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so the read-only and new flags are already set when init
        // and the menu read them.
        initParam()
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentWgTimeTrackBinding {
        return FragmentWgTimeTrackBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // Scoped to the fragment, so the view model and its values outlive a recreated view.
        viewModel = ViewModelProvider(this)[WgTimeTrackViewModel::class.java]

        // In read-only mode no listener is attached, so no picker can open. The description field
        // also cannot take focus or a long press.
        if (!isReadOnly) {
            binding.dateContainer.setOnClickListener {
                showDatePicker()
            }

            binding.entranceTimeContainer.setOnClickListener {
                showTimePicker(entranceTime, TYPE_START_DATE)
            }

            binding.exitTimeContainer.setOnClickListener {
                showTimePicker(exitTime, TYPE_END_DATE)
            }

            binding.miscellaneousWorksContainer.setOnClickListener {
                showDurationPicker()
            }
        } else {
            binding.descriptionEditText.isFocusable = false
            binding.descriptionEditText.isLongClickable = false
        }

        // An existing entry is pre-filled from its content. A new one starts on the current date
        // with no times. A retained view model that already holds a date keeps its values.
        if (viewModel.dateDisplay.value == null) {
            if (model != null) {
                viewModel.setDefaultValue(model!!.content!!)
            } else {
                viewModel.setDate(Date().time)
            }
        }

        // LiveData delivers its current value on subscription, so the defaults set above fill the
        // form at once.
        subscribeObserverPureTimeTrack()
        subscribeObserverValidationError()
        subscribeObserverDate()
        subscribeObserverEntranceTime()
        subscribeObserverExitTime()
        subscribeObserverMiscellaneousDuration()
        subscribeObserverDescription()
    }

    private fun subscribeObserverDate() {
        viewModel.dateDisplay.observe(viewLifecycleOwner) {
            // A null date leaves the last text in place, whereas the time fields below are cleared
            // on null.
            if (it != null) {
                binding.dateText.setText(it)
            }
        }
    }

    private fun subscribeObserverEntranceTime() {
        viewModel.entranceTimeDisplay.observe(viewLifecycleOwner) {
            // A null entrance time empties the field, so a reset start time is not left on screen.
            if (it != null) {
                binding.entranceTimeText.setText(it)
            } else {
                binding.entranceTimeText.setText("")
            }
        }
    }

    private fun subscribeObserverExitTime() {
        viewModel.exitTimeDisplay.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.exitTimeText.setText(it)
            } else {
                binding.exitTimeText.setText("")
            }
        }
    }

    private fun subscribeObserverMiscellaneousDuration() {
        viewModel.miscellaneousTimeDisplay.observe(viewLifecycleOwner) {
            // Null is ignored here, so the previous duration text stays.
            if (it != null) {
                binding.miscellaneousWorksText.setText(it)
            }
        }
    }

    private fun subscribeObserverDescription() {
        viewModel.descriptionDisplay.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.descriptionEditText.setText(it)
            }
        }
    }

    private fun initParam() {
        // A missing "chat_peer" extra falls back to id 0.
        peer = Peer.fromUniqueId(requireActivity().intent.getLongExtra("chat_peer", 0))

        try {
            val model = WgContentModel<TimeTrackContent>()
            // PARAM_1 defaults to 0, but the rid is kept only when content is also present.
            model.rid = requireActivity().intent.getLongExtra("PARAM_1", 0)
            val content = requireActivity().intent.getStringExtra("PARAM_2")
            // A missing or empty content string, or a JSONException while parsing, leaves
            // this.model null, so the form treats the entry as new.
            if (!StringUtil.isNullOrEmpty(content)) {
                model.content = (TimeTrackContent.fromJson(content) as TimeTrackContent)
                this.model = model
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (activity != null && requireActivity().intent
                .getByteArrayExtra("msg_quote") != null
        ) {
            // An IOException while reading the quote is swallowed, and currentQuote stays null.
            try {
                currentQuote = MessageQuote.fromBytes(
                    requireActivity().intent.getByteArrayExtra("msg_quote")!!
                )
            } catch (e: IOException) {
            }
        }

        val model = this.model
        if (model != null) {
            // Loads the stored message for this rid from the peer's conversation engine, so the
            // sender and the quote can be checked.
            val m: Message = ActorSDKMessenger.messenger().moduleContext.messagesModule
                .getConversationEngine(peer).getValue(model.rid)
            // The entry is editable only when the current user sent it and it is not a forward.
            // For example, your own message whose quote has isForward set is read-only.
            isReadOnly = !(m.senderId == ActorSDKMessenger.myUid()
                    && (m.quote == null || !m.quote.isForward))
            if (!isReadOnly) {
                setTitle(R.string.wg_edit_time_track)
            } else {
                setTitle(R.string.wg_time_track)
            }
        } else {
            setTitle(R.string.wg_new_time_track)
            isNew = true
        }
    }

    private fun showTimePicker(time: TimePickerDialog.OnTimeSetListener, type: Int) {
        // The dialog opens at the view model's default time for the chosen field: entrance for
        // TYPE_START_DATE, exit otherwise.
        val (hour, minute) = if (type == TYPE_START_DATE) {
            viewModel.getDefaultEntranceTime()
        } else {
            viewModel.getDefaultExitTime()
        }

        // The final argument selects the 24-hour view.
        val dialog = TimePickerDialog(
            context,
            R.style.timePickerTheme,
            time,
            hour,
            minute,
            true
        )
        // The button labels are replaced, and the dialog itself is the click listener, so OK still
        // reaches the OnTimeSetListener passed in.
        dialog.setButton(
            TimePickerDialog.BUTTON_POSITIVE,
            dialog.context.getText(R.string.dialog_ok),
            dialog
        )
        dialog.setButton(
            TimePickerDialog.BUTTON_NEGATIVE,
            dialog.context.getText(R.string.dialog_cancel),
            dialog
        )
        dialog.show()
    }

    private fun showDatePicker() {
        val initialValue: Long = viewModel.getSelectedDate()
        // Hides the keyboard of any focused field before the picker opens.
        if (activity != null) {
            val currentFocus = requireActivity().currentFocus
            if (currentFocus != null) {
                KeyboardHelper.setImeVisibility(currentFocus, false)
            }
        }
        // CivilDate splits the selected millis into Gregorian year, month and day. The Calendar is
        // converted to Persian when that calendar type is active, so the year bounds use the
        // calendar the picker shows.
        val civil = CivilDate()
        civil.timeInMillis = initialValue
        val calendar = Calendar()
        calendar.setUpGregorian(civil.getYear(), civil.getMonth(), civil.getDayOfMonth())
        if (ActorSDKApplication.getCalendarType() === CalendarType.PERSIAN) {
            calendar.convertToPersian()
        }
        val picker = DatePicker(requireContext())
        picker.setTimeEnable(false)
        // Allows 100 years either way. For a year of 1403 the range is 1303 to 1503.
        picker.setMinYear(calendar.year - 100)
        picker.setMaxYear(calendar.year + 100)
        // The picker opens on the selected date, and the view model receives the picker's time
        // only on confirm.
        picker.show(civil.timeInMillis) {
            viewModel.setDate(picker.getTime())
        }
    }

    private fun showDurationPicker() {
        // This local binding belongs to the dialog's own layout and shadows the fragment's binding
        // inside this method.
        val binding = DialogDurationBinding.inflate(layoutInflater)

        // Minutes run from 0 to 59 and hours from 0 to 23, so the longest duration is 23h59m.
        binding.durationMinuteNP.minValue = 0
        binding.durationMinuteNP.maxValue = 59

        binding.durationHourNP.minValue = 0
        binding.durationHourNP.maxValue = 23

        // Pre-fills the current miscellaneous time, or 0:00 when none is set.
        binding.durationHourNP.value = if (viewModel.getMiscellaneousTime() != null) {
            viewModel.getMiscellaneousTime()!!.first
        } else {
            0
        }

        binding.durationMinuteNP.value = if (viewModel.getMiscellaneousTime() != null) {
            viewModel.getMiscellaneousTime()!!.second
        } else {
            0
        }

        AlertDialog.Builder(requireActivity())
            .setMessage(getString(R.string.meeting_duration))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_accept) { _: DialogInterface?, _: Int ->
                val hour = binding.durationHourNP.value
                val minute = binding.durationMinuteNP.value
                viewModel.setMiscellaneousDuration(hour, minute)
            }.setView(binding.root)
            .show()
    }

    /**
     * An existing entry is updated with its original content. A new one is submitted with the
     * quote and sets RESULT_OK. A false result from the view model keeps the form open.
     */
    private fun next() {
        var approved = false
        if (model != null) {
            approved = viewModel.updateTimeTrack(
                peer, model!!.rid,
                binding.descriptionEditText.text.toString(), model!!.content!!
            )
        } else {
            approved =
                viewModel.submitTimeTrack(peer, currentQuote, binding.descriptionEditText.text.toString())
            if (approved) {
                requireActivity().setResult(Activity.RESULT_OK)
            }
        }

        if (approved) {
            finishActivity()
        }
    }

    private fun subscribeObserverPureTimeTrack() {
        viewModel.pureTimeTrack.observe(viewLifecycleOwner) {
            if (it != null) {
                val hour = it.first
                val minute = it.second
                // A negative part blanks the total. For example, (-1, 30) shows nothing, while (7,
                // 5) is formatted by the messenger's formatter.
                if (hour >= 0 && minute >= 0) {
                    binding.timeTrackText.text =
                        ActorSDKMessenger.messenger().formatter.formatTime(hour, minute)
                } else {
                    binding.timeTrackText.text = ""
                }
            }
        }
    }

    private fun subscribeObserverValidationError() {
        // Each non-null message from the view model is shown as a toast.
        viewModel.validationErrorMessage.observe(viewLifecycleOwner) {
            if (it != null) {
                toast(it)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Saving is hidden in read-only mode. Delete appears only for an existing entry the user
        // can edit.
        menu.findItem(R.id.next).isVisible = isReadOnly.not()
        menu.findItem(R.id.delete).isVisible = !isNew && !isReadOnly
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        if (item.itemId == R.id.delete) {
            delete()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun delete() {
        // Does nothing for a new entry. After confirmation, the message is deleted by its rid
        // through the workgroup module, and the activity closes.
        if (model != null) {
            AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.wg_alert_delete_time_track))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete) { _, _ ->
                    ActorSDKMessenger.messenger().workgroupModule.deleteMessages(
                        peer, longArrayOf(model!!.rid)
                    )
                    finishActivity()
                }.show()
        }
    }

    companion object {
        /**
         * Tells showTimePicker which default time to start from.
         */
        private const val TYPE_START_DATE = 1
        private const val TYPE_END_DATE = 2
    }

}
