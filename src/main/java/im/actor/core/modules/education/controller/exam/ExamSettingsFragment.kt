/*
 * Loads an exam item by the id in the hosting activity's intent, parses its JSON ext into an
 * Exam.Ext and fills the form from it; edits stay in the views until the next menu item saves
 * them. Dates and the duration live in their buttons' tags rather than in fields. The date picker
 * callback and the duration dialog write straight into those tags, and save reads them back.
 * currentButton ties a picker's result to the button that opened it. Save checks the connection
 * and the time rules, builds a copy of the ext from the form, and sends it only when its JSON
 * differs from the loaded one.
 */
package im.actor.core.modules.education.controller.exam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.core.modules.meeting.util.Formatter
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.sdk.R
import im.actor.sdk.databinding.DialogDurationBinding
import im.actor.sdk.databinding.EducationExamSettingFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * The settings of the exam PARAM_1 (of the hosting activity's intent): its submission limit,
 * start and end times, duration and whether the finish page shows the result, kept in the views
 * (a date or duration in its button's tag) and written to the exam's ext by the "next" menu item.
 */
class ExamSettingsFragment : EntityFragment<EducationModule, EducationExamSettingFragmentBinding>(messenger().educationModule, true),
    OnDatePickerJobDone {

    /**
     * Read from PARAM_1 in onViewCreated; 0 when the extra is absent.
     */
    private var examId = 0L
    /**
     * The loaded exam item, set together with ext, so save can hand it to the update whenever ext
     * is set.
     */
    private var item: ItemModel? = null
    /**
     * The ext as loaded. Save returns early while it is null, checks the started-exam rules
     * against its end and duration, and compares the edited copy with it to skip unchanged saves.
     */
    private var ext: Exam.Ext? = null

    /**
     * The date button the open date picker sets.
     */
    private var currentButton: Button? = null

    init {
        setTitle(R.string.exam_settings)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        EducationExamSettingFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        examId = requireActivity().intent.getLongExtra("PARAM_1", 0L)
        val viewModel = ViewModelProvider(this)[EducationViewModel::class.java]
        // The load runs in the view lifecycle scope, so bind, which touches binding, only runs
        // while the view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            val model = viewModel.getItem(peer, examId)
            // A missing item closes the activity and leaves ext null, so save does nothing
            // meanwhile.
            if (model == null) {
                finishActivity()
                return@launch
            }
            item = model
            // Gson fills Exam.Ext from the stored JSON; fields absent from the JSON come out null.
            ext = Gson().fromJson(model.ext, Exam.Ext::class.java)
            bind(ext!!)
        }
    }

    private fun bind(ext: Exam.Ext) {
        // A null limit shows as an empty field; save turns an empty or non-positive entry back
        // into null.
        binding.eduExamSettingSubmissionLimitET.setText(ext.submission_limit?.toString() ?: "")
        bindDate(binding.eduExamSettingStartTimeCB, binding.eduExamSettingStartDateBTN, ext.start_time)
        bindDate(binding.eduExamSettingEndTimeCB, binding.eduExamSettingEndDateBTN, ext.end_time)
        // A start that has passed can no longer be changed
        if ((ext.start_time ?: 0L) != 0L && System.currentTimeMillis() > ext.start_time!!) {
            binding.eduExamSettingStartTimeCB.isEnabled = false
            binding.eduExamSettingStartDateBTN.isEnabled = false
        }
        // A missing duration binds as 0, which the form treats as no limit; this call has to run
        // because pickDuration and save cast the button's tag to Int.
        setDuration(ext.duration_limit ?: 0)
        binding.eduExamSettingDurationBT.setOnClickListener { pickDuration() }
        // A null deny_finish_result counts as showing the result, so the box starts checked unless
        // the value is true.
        binding.eduExamSettingShowResultCB.isChecked = ext.deny_finish_result != true
    }

    /**
     * The check box shows the date's button; the button's tag holds the date in ms (null: none).
     */
    private fun bindDate(check: CheckBox, button: Button, date: Long?) {
        // A null or 0 date leaves the box unchecked, the button hidden, its tag null and its text
        // the box's label.
        check.isChecked = (date ?: 0L) != 0L
        button.visibility = if (check.isChecked) View.VISIBLE else View.GONE
        button.tag = if (check.isChecked) date else null
        button.text = if (check.isChecked) messenger().formatter.formatDateAndTimeFull(date!!) else check.text
        // Unchecking only hides the button and keeps its tag; save ignores the tag while the box
        // is unchecked, so re-checking restores the last picked date.
        check.setOnCheckedChangeListener { _, isChecked -> button.visibility = if (isChecked) View.VISIBLE else View.GONE }
        button.setOnClickListener {
            // Remembered so onDatePicked knows which of the two date buttons to update.
            currentButton = button
            // The picker opens on the button's picked date, else the bound date, else now.
            DatePickerFragment.create((button.tag as Long?) ?: date ?: System.currentTimeMillis(), true)
                .show(childFragmentManager, "DatePickerFragment")
        }
    }

    /**
     * The duration in minutes, shown as hours and minutes and kept in its button's tag.
     */
    private fun setDuration(minutes: Int) {
        // The tag, not the text, is the value that save and pickDuration read back.
        binding.eduExamSettingDurationBT.tag = minutes
        // Minutes are split into hours and a remainder; for example, 135 gives 2 hours and 15
        // minutes.
        binding.eduExamSettingDurationBT.text = getString(R.string.meeting_duration) + ": " +
                LayoutUtil.formatNumber(Formatter.formatDuration(requireContext(), minutes / 60, minutes % 60))
    }

    private fun pickDuration() {
        val dlgBinding = DialogDurationBinding.inflate(layoutInflater)
        dlgBinding.durationHourNP.minValue = 0
        // With hours capped at 23 and minutes at 59, a duration chosen here is at most 23*60+59 =
        // 1439 minutes.
        dlgBinding.durationHourNP.maxValue = 23
        dlgBinding.durationMinuteNP.minValue = 0
        dlgBinding.durationMinuteNP.maxValue = 59
        // The pickers start on the current tag; for example, 90 sets 1 hour and 30 minutes.
        val minutes = binding.eduExamSettingDurationBT.tag as Int
        dlgBinding.durationHourNP.value = minutes / 60
        dlgBinding.durationMinuteNP.value = minutes % 60
        // Only the accept button writes back, through setDuration, as hours*60+minutes; cancel
        // leaves the tag as it was.
        AlertDialog.Builder(requireActivity())
            .setMessage(R.string.meeting_duration)
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_accept) { _, _ ->
                setDuration(dlgBinding.durationHourNP.value * 60 + dlgBinding.durationMinuteNP.value)
            }
            .setView(dlgBinding.root)
            .show()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The item is consumed even when save stops on an error toast.
        if (item.itemId == R.id.next) {
            save()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun save() {
        // There is nothing to save until the exam has loaded.
        val saved = ext ?: return
        // Saving is refused while connecting, before any field is read.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        // An unchecked box yields null whatever its button's tag holds. A box checked but never
        // picked also yields null, because its tag stays null.
        val startTime = if (binding.eduExamSettingStartTimeCB.isChecked) binding.eduExamSettingStartDateBTN.tag as Long? else null
        val endTime = if (binding.eduExamSettingEndTimeCB.isChecked) binding.eduExamSettingEndDateBTN.tag as Long? else null
        val duration = binding.eduExamSettingDurationBT.tag as Int
        // An end equal to the start is rejected, as is an end before it.
        if (startTime != null && endTime != null && endTime <= startTime) {
            toast(R.string.exam_error_date_range)
            return
        }
        // With both dates set, a nonzero duration may not exceed the window in whole minutes; for
        // example, a start at 10:00 and an end at 11:30 allow up to 90, so 120 is rejected.
        if (startTime != null && endTime != null && duration != 0 && duration > TimeUnit.MILLISECONDS.toMinutes(endTime - startTime)) {
            toast(R.string.exam_error_duration_longer_than_start_and_end)
            return
        }
        // Once the exam has started, its end and duration may not be shortened
        if (startTime != null && startTime < System.currentTimeMillis() &&
            ((saved.end_time != null && endTime != null && endTime < saved.end_time!!) ||
                    (duration != 0 && (saved.duration_limit ?: 0) != 0 && duration < saved.duration_limit!!))
        ) {
            toast(R.string.exam_error_change_end_after_start)
            return
        }
        // A Gson round trip gives a separate object, so the edits leave saved intact for the
        // comparison below.
        val edited = Gson().fromJson(Gson().toJson(saved), Exam.Ext::class.java)
        edited.start_time = startTime
        edited.end_time = endTime
        // 0 is stored as null, the ext's form of no duration limit.
        edited.duration_limit = if (duration == 0) null else duration
        // A blank limit or 0 means no limit
        edited.submission_limit = binding.eduExamSettingSubmissionLimitET.text.toString().toIntOrNull()?.takeIf { it > 0 }
        // A shown result saves false rather than null, so a loaded null with the box checked still
        // counts as a change in the JSON comparison.
        edited.deny_finish_result = !binding.eduExamSettingShowResultCB.isChecked
        // Equal JSON means nothing changed, so the activity closes without a request.
        if (Gson().toJson(edited) == Gson().toJson(saved)) {
            finishActivity()
            return
        }
        // The activity closes in the update's then callback.
        execute(module.updateExamExt(peer, item!!, edited)).then { finishActivity() }
    }

    override fun onDatePicked(dateInMillis: Long) {
        // A callback with no open button changes nothing.
        currentButton?.let {
            it.tag = dateInMillis
            it.text = messenger().formatter.formatDateAndTimeFull(dateInMillis)
        }
        // Cleared after each pick, like on dismissal, so a later callback cannot write to an old
        // button.
        currentButton = null
    }

    override fun onDismissed() {
        currentButton = null
    }
}
