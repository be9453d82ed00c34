/*
 * Shows an exam's schema as a settings form and saves it when the user confirms. After the view is
 * created, init() loads the schema for the current peer, fills every widget from it, and wires the
 * listeners. The start date, finish date and duration buttons keep their chosen values in their
 * tags, in epoch millis or in minutes. The date picker reports back through onDatePicked, and
 * currentButton tells it which button opened it. next() checks the form, copies the values into
 * the schema, and calls module.setSchema only when the result differs from a fresh getSchema. It
 * then finishes the activity.
 */
package im.actor.core.modules.exam.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.entity.Schema
import im.actor.core.modules.meeting.util.Formatter
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.runtime.intl.NumberFormatting
import im.actor.sdk.R
import im.actor.sdk.databinding.DialogDurationBinding
import im.actor.sdk.databinding.ExamDlgInfoFirstBinding
import im.actor.sdk.databinding.ExamSettingFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import java.util.Date
import java.util.concurrent.TimeUnit

class SettingsFragment : EntityFragment<ExamModule, ExamSettingFragmentBinding>(messenger().examModule, true), OnDatePickerJobDone {

    /**
     * Set by showDatePicker and cleared by onDatePicked or onDismissed, so a picked date only goes
     * to the button that opened the picker.
     */
    private var currentButton: Button? = null
    /**
     * Loaded in init(). The info-location dialog writes is_info_first into it at once, but every
     * other field is copied in only by next().
     */
    private var schema: Schema? = null

    init {
        setTitle(R.string.exam_settings)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ExamSettingFragmentBinding {
        return ExamSettingFragmentBinding.inflate(layoutInflater, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init();
    }

    private fun init() {
        // Requires peer to be set: the !! throws if it is null.
        schema = module.getSchema(peer!!)
        binding.examSettingIsInfoFirstTV.text = getString(if (schema!!.is_info_first) R.string.exam_settings_show_info_location_first else R.string.exam_settings_show_info_location_last)
        binding.examSettingSubmissionLimits.setText(LayoutUtil.formatNumber(schema!!.submission_limit ?: 0))


        binding.examSettingAutoCorrectMinPassScore.setText(LayoutUtil.formatNumber(schema!!.min_pass_score ?: 0.0));

        // Once a saved start time has passed, the start controls are disabled and dimmed, so the
        // start can no longer be changed. A start_time of 0 counts as unset here, just like null.
        if ((schema!!.start_time != null && schema!!.start_time != 0L) && Date().time > schema!!.start_time!!) {
            binding.examSettingStartDateBTN.isEnabled = false
            binding.examSettingStartTimeCB.isEnabled = false
            binding.examSettingStartTimeCL.alpha = 0.5f
            binding.examSettingStartTimeCL.isEnabled = false
        }


        // Both null and 0 mean no start time, so the checkbox starts unchecked and the button is
        // hidden.
        binding.examSettingStartTimeCB.isChecked = (schema!!.start_time != null && schema!!.start_time != 0L)
        val startDateBTN = binding.examSettingStartDateBTN
        if (binding.examSettingStartTimeCB.isChecked) {
            // The tag holds epoch millis, and next() reads it back as the start time.
            startDateBTN.tag = schema!!.start_time
            startDateBTN.text = messenger().formatter.formatDateAndTimeFull(schema!!.start_time!!)
            startDateBTN.visible()
        } else {
            startDateBTN.tag = null
            startDateBTN.setText(R.string.exam_start_time)
            startDateBTN.gone()
        }

        // Same rule as the start time: null or 0 means no finish time.
        binding.examSettingFinishTimeCB.isChecked = (schema!!.end_time != null && schema!!.end_time != 0L)
        val finishDateBTN = binding.examSettingFinishDateBTN
        if (binding.examSettingFinishTimeCB.isChecked) {
            finishDateBTN.tag = schema!!.end_time
            finishDateBTN.text = messenger().formatter.formatDateAndTimeFull(schema!!.end_time!!)
            finishDateBTN.visible()
        } else {
            finishDateBTN.tag = null
            finishDateBTN.setText(R.string.exam_end_time)
            finishDateBTN.gone()
        }

        // The checkboxes show "allow" while the schema stores "deny", so the value is inverted. A
        // null deny flag shows as allowed.
        binding.examSettingFinishResultCB.isChecked = !(schema!!.deny_finish_result ?: false)
        binding.examSettingSubmissionResultCB.isChecked = !(schema!!.deny_submission_result ?: false)
        binding.examSettingRandomCB.isChecked = schema!!.random_question_order ?: false
        // duration_limit is in minutes, and a missing limit shows as 0. For example, 135 is passed
        // to the formatter as 2 hours and 15 minutes.
        var duration = if ((schema!!.duration_limit != null)) schema!!.duration_limit!! else 0;
        binding.examSettingDurationBT.text = LayoutUtil.formatNumber(Formatter.formatDuration(requireContext(), duration / 60, duration % 60))
        // The tag keeps the duration in minutes
        binding.examSettingDurationBT.tag = duration

        binding.examSettingIsInfoFirstLL.setOnClickListener {
            openSelectionDialog()
        }
        // Unchecking only hides the button and leaves its tag in place. next() ignores the tag
        // while the checkbox is unchecked.
        binding.examSettingStartTimeCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                startDateBTN.visible()
            } else {
                startDateBTN.gone()
            }
        }
        // Tapping the whole row toggles the checkbox, which fires the listener above.
        binding.examSettingStartTimeCL.setOnClickListener {
            binding.examSettingStartTimeCB!!.toggle()
        }
        binding.examSettingStartDateBTN.setOnClickListener {
            // The schema's saved start time is only a fallback. A date already picked and stored
            // in the tag takes precedence inside showDatePicker.
            showDatePicker(schema!!.start_time ?: 0L, it as Button)
        }





        binding.examSettingFinishTimeCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                finishDateBTN.visible()
            } else {
                finishDateBTN.gone()
            }
        }

        binding.examSettingFinishTimeCL.setOnClickListener {
            binding.examSettingFinishTimeCB.toggle()
        }

        binding.examSettingFinishDateBTN.setOnClickListener {
            showDatePicker(schema!!.end_time ?: 0L, it as Button)
        }




        // The label is set once from the schema, and the checkbox listener below keeps it in step
        // after that.
        setFinishResultText(!(schema!!.deny_finish_result ?: false))
        binding.examSettingFinishResultCL.setOnClickListener {
            binding.examSettingFinishResultCB.isChecked =
                !binding.examSettingFinishResultCB.isChecked
        }
        binding.examSettingFinishResultCB.setOnCheckedChangeListener { _, isChecked ->
            setFinishResultText(isChecked)
        }



        // Same pattern as the finish-result row, based on the inverted deny_submission_result.
        setSubmissionResultText(!(schema!!.deny_submission_result ?: false))
        binding.examSettingSubmissionResultCL.setOnClickListener {
            binding.examSettingSubmissionResultCB.isChecked = !binding.examSettingSubmissionResultCB.isChecked
        }


        binding.examSettingSubmissionResultCB.setOnCheckedChangeListener { _, isChecked ->
            setSubmissionResultText(isChecked)
        }


        // Same pattern again, without inversion: a null random_question_order shows as unchecked.
        setRandomQuestionText(schema!!.random_question_order ?: false)
        binding.examSettingRandomCL.setOnClickListener {
            binding.examSettingRandomCB.isChecked = !binding.examSettingRandomCB.isChecked
        }
        binding.examSettingRandomCB.setOnCheckedChangeListener { _, isChecked ->
            setRandomQuestionText(isChecked)
        }

        binding.examSettingDurationBT.setOnClickListener {
            val dlgBinding = DialogDurationBinding.inflate(layoutInflater)

            // The two pickers allow 0–23 hours and 0–59 minutes, so a duration chosen here is at
            // most 1439 minutes.
            dlgBinding.durationMinuteNP.minValue = 0
            dlgBinding.durationMinuteNP.maxValue = 59

            dlgBinding.durationHourNP.minValue = 0
            dlgBinding.durationHourNP.maxValue = 23

            val durationTag = binding.examSettingDurationBT.tag
            if (durationTag != null) {
                // The tag is only ever set to an Int, both in init() and in the accept handler
                // below, so this cast matches what was stored.
                val duration = durationTag as Int
                dlgBinding.durationHourNP.value =  duration/60
                dlgBinding.durationMinuteNP.value = duration%60
            }

            AlertDialog.Builder(requireActivity())
                .setMessage(getString(R.string.meeting_duration))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_accept) { _, _ ->
                    val hour = dlgBinding.durationHourNP.value
                    val minute = dlgBinding.durationMinuteNP.value
                    // Hours and minutes are added in millis and converted back to minutes. For
                    // example, 2 h 15 min gives 7,200,000 + 900,000 = 8,100,000 ms, which is 135
                    // minutes.
                    val duration = TimeUnit.HOURS.toMillis(hour.toLong())
                    val duration2 = TimeUnit.MINUTES.toMillis(minute.toLong())
                    val durationSum = duration + duration2
                    val durationInMinute = TimeUnit.MILLISECONDS.toMinutes(durationSum)
                    binding.examSettingDurationBT.tag = durationInMinute.toInt()
                    binding.examSettingDurationBT.text = LayoutUtil.formatNumber(Formatter.formatDuration(requireContext(), hour, minute))
                }
                .setView(dlgBinding.root)
                .show()
        }
    }


    /**
     * Picks the picker's starting date: first the button's tag, then lastDate, then the current
     * time. For example, with a null tag and a lastDate of 0, the picker opens at now.
     */
    private fun showDatePicker(lastDate: Long, button: Button) {
        currentButton = button
        val nowDate = Date().time
        var fixedLastDate = lastDate
        val tag = button.tag
        val date = tag?.toString()?.toLong() ?: 0L
        if (date != 0L) {
            fixedLastDate = date
        } else if (lastDate == 0L) {
            fixedLastDate = nowDate
        }
        // Hides the soft keyboard, for example from the text fields, before the picker appears.
        getActivity()?.getCurrentFocus()?.let { KeyboardHelper.setImeVisibility(it, false) } // Hide keyboard
        DatePickerFragment.create(fixedLastDate, true).show(
            getChildFragmentManager(),
            "DatePickerFragment"
        )
    }





    /**
     * Choosing a radio button writes is_info_first into the schema at once, updates the row label
     * and closes the dialog. The value is saved later by next().
     */
    private fun openSelectionDialog() {
        val dlgBinding = ExamDlgInfoFirstBinding.inflate(layoutInflater)
        val alertDialog = AlertDialog.Builder(requireContext()).create()

        dlgBinding.examDialogInfoFirstRG.setOnCheckedChangeListener { _, i ->
            if (i == R.id.examDialogInfoFirstRB) {
                schema!!.is_info_first = true;
                binding.examSettingIsInfoFirstTV.text = getString(R.string.exam_settings_show_info_location_first);

            } else {
                schema!!.is_info_first = false;
                binding.examSettingIsInfoFirstTV.text = getString(R.string.exam_settings_show_info_location_last);

            }
            alertDialog.dismiss()
        }

        // Preselects the button that matches the schema's current value.
        if (schema!!.is_info_first){
            dlgBinding.examDialogInfoFirstRG.check(R.id.examDialogInfoFirstRB)
        } else {
            dlgBinding.examDialogInfoFirstRG.check(R.id.examDialogInfoLastRB)
        }

        alertDialog.setTitle(R.string.exam_settings_show_info_location);
        alertDialog.setView(dlgBinding.root)
        alertDialog.showSafe()
    }





    private fun setFinishResultText(isChecked: Boolean) {
        if (isChecked){
            binding.examSettingFinishResultTV.setText(R.string.exam_settings_can_show_result_in_finish)
        } else {
            binding.examSettingFinishResultTV.setText(R.string.exam_settings_not_show_result_in_finish)
        }
    }

    private fun setSubmissionResultText(isChecked: Boolean) {
        if (isChecked){
            binding.examSettingSubmissionResultTV.setText(R.string.exam_settings_can_show_result_in_submissions)
        } else {
            binding.examSettingSubmissionResultTV.setText(R.string.exam_settings_not_show_result_in_submissions)
        }
    }

    private fun setRandomQuestionText(isChecked: Boolean) {
        if (isChecked){
            binding.examSettingRandomTV.setText(R.string.exam_settings_show_questions_randomly)
        } else {
            binding.examSettingRandomTV.setText(R.string.exam_settings_not_show_questions_randomly)
        }
    }


    /**
     * Adds the "next" action, which triggers next() below.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next();
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs in this order: a connection check, date and duration checks, copying the form into the
     * schema, then saving. Any failed check shows a toast and returns before the schema is
     * changed.
     */
    private fun next() {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        // An unchecked box gives null whatever the tag holds. A checked box with no picked date
        // also gives null.
        val startTime: Long? = if (binding.examSettingStartTimeCB.isChecked) binding.examSettingStartDateBTN.tag?.toString()?.toLong() else null
        val endTime: Long? = if (binding.examSettingFinishTimeCB.isChecked) binding.examSettingFinishDateBTN.tag?.toString()?.toLong() else null
        val durationInMinute: Int? = binding.examSettingDurationBT.tag as? Int?

        if ((startTime != null && endTime != null) && endTime <= startTime) {
            toast(R.string.exam_error_date_range)
            return
        }

        // A duration of 0 means no limit and is not checked. For example, a 10:00–11:00 window is
        // 60 minutes, so a 90-minute duration is rejected.
        if ((startTime != null && endTime != null && durationInMinute != null) && durationInMinute != 0 && durationInMinute > TimeUnit.MILLISECONDS.toMinutes((endTime - startTime))) {
            toast(R.string.exam_error_duration_longer_than_start_and_end)
            return
        }



        // Once the new start time is in the past, the end time may not move earlier than the saved
        // end. If the end time passes that check, a set duration also may not shrink below the
        // saved duration.
        if (startTime != null && (startTime < Date().time)) {
            if (schema!!.end_time != null && endTime != null && endTime < schema!!.end_time!!) {
                toast(R.string.exam_error_change_end_after_start)
                return
            } else if (durationInMinute != null && durationInMinute != 0) {
                if (schema!!.duration_limit != null && schema!!.duration_limit != 0 && durationInMinute < schema!!.duration_limit!!) {
                    toast(R.string.exam_error_change_end_after_start)
                    return
                }
            }
        }

        schema!!.start_time = startTime
        schema!!.end_time = endTime
        schema!!.duration_limit = durationInMinute


        // A blank field clears the submission limit, and any other text is parsed as an Int.
        val submissionLimitString = binding.examSettingSubmissionLimits.text.toString()
        if (!submissionLimitString.isBlank()) {
            schema!!.submission_limit = submissionLimitString.toInt()
        } else {
            schema!!.submission_limit = null
        }


        val minPassScoreString = NumberFormatting.toEn(binding.examSettingAutoCorrectMinPassScore.text.toString());
        if (minPassScoreString.isBlank()) {
            schema!!.min_pass_score = null
        } else {
            schema!!.min_pass_score = minPassScoreString.toDouble()
        }

        // The checkbox values are inverted back into the schema's deny flags.
        schema!!.deny_finish_result = !binding.examSettingFinishResultCB.isChecked
        schema!!.deny_submission_result = !binding.examSettingSubmissionResultCB.isChecked
        schema!!.random_question_order = binding.examSettingRandomCB.isChecked

        // Saves only when the edited schema differs from the one the module returns now. The
        // activity closes after the save completes, or at once if nothing differs.
        if (schema != module.getSchema(peer!!)) {
            execute(module.setSchema(peer!!, schema!!)).then {
                finishActivity()
            }
        } else {
            finishActivity()
        }
    }

    /**
     * Stores the picked millis in the tag of the button that opened the picker and shows them
     * formatted. next() later reads that tag.
     */
    override fun onDatePicked(dateInMillis: Long) {
        val currentButton = this.currentButton
        if (currentButton != null) {
            currentButton.tag = dateInMillis
            currentButton.text = messenger().formatter.formatDateAndTimeFull(dateInMillis)
        }
        this.currentButton = null
    }

    /**
     * The picker closed without a date, so the button keeps its previous tag and text.
     */
    override fun onDismissed() {
        currentButton = null
    }
}
