/*
 * Shows the submissions of an exam for the current peer as a list, with filter controls, a count,
 * and a bulk auto-correct action. At view creation, ExamViewModel is created and its LiveData
 * streams are observed; these feed SubmissionsAdapter, the count label, list scrolling, the
 * auto-correct row and the filter menu state. A message DisplayList listener reloads the view
 * model whenever the peer's messages change while the fragment is visible. Auto-correct scores
 * every not-corrected submission against the module's questions, saves each one as a promise,
 * waits for all of them, and then shows a summary dialog.
 */
package im.actor.core.modules.exam.controller.settings

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import im.actor.core.entity.Message
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.core.modules.exam.util.ExamIntents
import im.actor.core.modules.exam.view.adapter.SubmissionsAdapter
import im.actor.core.modules.exam.view.viewmodel.ExamFilter
import im.actor.core.modules.exam.view.viewmodel.ExamViewModel
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.runtime.promise.Promise
import im.actor.runtime.promise.PromisesArray
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.DialogExamAutoCorrectResultBinding
import im.actor.sdk.databinding.ExamSettingSubmissionsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible

import java.math.BigDecimal
import java.util.ArrayList

class SubmissionsFragment : EntityFragment<ExamModule, ExamSettingSubmissionsFragmentBinding>(
    ActorSDKMessenger.messenger().examModule, true
), DisplayList.Listener {

    /**
     * Read from the "PARAM_1" intent extra in onCreate. When true, the filter bar is hidden,
     * auto-correct is disabled, and the flag is passed to every initialLoad call.
     */
    private var isMine: Boolean = false
    /**
     * Registered in onViewCreated and removed in onDestroyView. Any change to it reloads
     * submissions through onCollectionChanged.
     */
    private var displayList: DisplayList<Message>? = null
    private var examViewModel: ExamViewModel? = null
    private var adapter: SubmissionsAdapter? = null
    /**
     * Set to true in init and cleared by the first non-empty list, so the layout animation runs
     * only once per view creation.
     */
    private var needCollectionAnimation = false
    /**
     * Drives onPrepareOptionsMenu. It is set by the filter-event observer and reset by the
     * clear-filter item.
     */
    private var isFilterActive = false
    /**
     * Computed once in onCreate. It requires admin-edit rights, a submission list that is not the
     * caller's own, and an exam whose questions are all multiple choice.
     */
    private var canShowAutoCorrect = false

    init {
        this.setTitle(R.string.exam_results)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        val activity = requireActivity()
        isMine = activity.intent.getBooleanExtra("PARAM_1", false)
        canShowAutoCorrect = groupVM.isCanEditAdmins.get() && !isMine
                && module.isAllQuestionsMultipleChoices(peer)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ExamSettingSubmissionsFragmentBinding {
        return ExamSettingSubmissionsFragmentBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()

        // The listener is added after init(), so examViewModel already exists when
        // onCollectionChanged first fires.
        displayList = ActorSDKMessenger.messenger().getMessageDisplayList(peer)
        displayList?.addListener(this)
    }

    /**
     * Runs after each invalidateOptionsMenu call. It shows the clear item and the active filter
     * icon only while isFilterActive is true.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        if (isFilterActive) {
            menu.findItem(R.id.exam_clear_filter).isVisible = true
            menu.findItem(R.id.filter_result).icon = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_filter_active
            )
        } else {
            menu.findItem(R.id.exam_clear_filter).isVisible = false
            menu.findItem(R.id.filter_result).icon = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_filter
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.exam_result_filter_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId

        // The status filters only ask the view model to filter. isFilterActive is set later by the
        // filterExamEvent observer when the emitted event has a non-null statusExam.
        return if (itemId == R.id.exam_corrected) {
            examViewModel?.correctedExamFilter()
            true
        } else if (itemId == R.id.exam_not_corrected) {
            examViewModel?.notCorrectedExamFilter()
            true
        } else if (itemId == R.id.exam_accepted) {
            examViewModel?.acceptedExamFilter()
            true
        } else if (itemId == R.id.exam_rejected) {
            examViewModel?.rejectedExamFilter()
            true
        } else if (itemId == R.id.exam_clear_filter) {
            // Clearing resets the flag directly and invalidates the menu, so the clear item is
            // hidden and the plain filter icon comes back.
            examViewModel?.refresh()
            isFilterActive = false

            requireActivity().invalidateOptionsMenu()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun init() {
        // The view model is scoped to this fragment, so it survives view recreation but is not
        // shared with the activity.
        examViewModel = ViewModelProvider(this).get(ExamViewModel::class.java)
        initRcy()
        if (isMine) {
            binding.examSubmissionsFilterContainerLL.gone()
        } else {
            binding.examSubmissionsFilterContainerLL.visible()
        }
        // The flag is armed before initialLoad, so the first non-empty result delivered to the
        // observer animates in.
        needCollectionAnimation = true
        examViewModel?.initialLoad(peer, isMine)
        updateFilterTextStyle(ExamFilter.ALL)
        subscribeObserverSubmission()
        subscribeObserverNotChangeFilter()
        setClickListenerFilterOption()

        binding.examSubmissionsCount.typeface = Fonts.bold()
        binding.examAutoCorrectBT.setOnClickListener { correctAllSubmissions() }

        subscribeObserverCurrentFilter()
    }

    private fun initRcy() {
        // The adapter gets the admin-edit flag as read at this moment. Item clicks are routed to
        // onSubmissionClick.
        adapter = SubmissionsAdapter(peer, groupVM.isCanEditAdmins.get()) { item ->
            onSubmissionClick(item)
        }
        binding.examAnswerSubmissionRV.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@SubmissionsFragment.adapter
        }
        changeElevationDuringScroll(binding.examAnswerSubmissionRV)
    }

    private fun onSubmissionClick(item: SubmissionModel) {
        val remainingTimeForSubmission = module.getRemainingTimeForSubmission(peer, item)
        // The caller's own open submission (no endTime, status 0) cannot be opened unless its
        // remaining time is exactly 0. In that blocked case a toast is shown instead of
        // navigating.
        if (item.senderId == ActorSDKMessenger.myUid() && item.endTime == null && item.status == 0 &&
            (remainingTimeForSubmission == null || remainingTimeForSubmission != 0L)
        ) {

            // A negative remaining time (for example -5) produces a message with the exam start
            // time. A null or positive value produces the generic view error.
            val error = if (remainingTimeForSubmission != null && remainingTimeForSubmission < 0L) {
                (getString(R.string.error) + "; " + getString(
                    R.string.exam_error_start_time,
                    ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(module.getStartTime(peer))
                ))
            } else {
                getString(R.string.exam_view_submission_error)
            }

            toast(error)
        } else {
            // Every other submission, or one whose remaining time is 0, opens by its randomId.
            requireActivity().startActivity(
                ExamIntents.openSubmission(requireActivity(), item.randomId)
            )
        }
    }

    /**
     * Submissions
     */
    private fun subscribeObserverSubmission() {
        examViewModel?.submissions?.observe(viewLifecycleOwner) { submissions ->
            if (submissions != null) {
                updateList(submissions)
            }
        }
    }

    /**
     * The adapter, the count label and the list visibility are all driven from the same list, so
     * they stay consistent. An empty list hides the RecyclerView.
     */
    private fun updateList(submissions: List<SubmissionModel>) {
        adapter?.setItems(submissions)

        setCountExam(submissions.size)
        setVisibilityExamAnswerSubmissionRV(submissions.isEmpty())
    }

    private fun setCountExam(count: Int) {
        binding.examSubmissionsCount.text = getString(R.string.count, count)
    }

    private fun setVisibilityExamAnswerSubmissionRV(isEmptySubmission: Boolean) {
        if (isEmptySubmission) {
            binding.examAnswerSubmissionRV.gone()
        } else {
            binding.examAnswerSubmissionRV.visible()

            // The animation is consumed here, so later updates such as filtering or reloads do not
            // replay it.
            if (needCollectionAnimation) {
                needCollectionAnimation = false
                binding.examAnswerSubmissionRV.scheduleLayoutAnimation()
            }
        }
    }

    /**
     * Reloads only while the fragment is visible. Changes that arrive while it is hidden are not
     * refetched until something else triggers a load.
     */
    override fun onCollectionChanged() {
        if (isVisible) {
            examViewModel?.initialLoad(peer, isMine)
        }
    }

    /**
     * Checks the preconditions in order: all questions must be multiple choice, and a minimum pass
     * score must be set. Each failed check shows a toast and stops.
     */
    private fun correctAllSubmissions() {
        if (!module.isAllQuestionsMultipleChoices(peer)) {
            toast(getString(R.string.exam_auto_correct_not_multi_error))
            return
        }

        // Kotlin == calls BigDecimal.equals, which also compares scale, so this branch matches
        // only a value equal to -1 with scale 0.
        if (module.getMinPassScore(peer) == BigDecimal(-1.0)) {
            toast(getString(R.string.exam_auto_correct_min_pass_not_set_error))
            return
        }

        // The observer is attached only on the first run. Later runs reuse it and react when the
        // LiveData emits again.
        examViewModel?.getNotCorrectedSubmissions(peer)
        if (examViewModel?.notCorrectedSubmissions?.hasObservers() != true) {
            subscribeObserverNotCorrectedSubmissions()
        }
    }

    private fun subscribeObserverNotCorrectedSubmissions() {
        // A null or empty result shows the not-found toast. Otherwise each submission is scored,
        // marked and saved.
        examViewModel?.notCorrectedSubmissions?.observe(viewLifecycleOwner) { submissions ->
            if (submissions != null && submissions.isNotEmpty()) {

                val promises = ArrayList<Promise<*>>()

                var numberOfPassed = 0
                var numberOfFailed = 0

                for (submission in submissions) {
                    // The score is kept as a BigDecimal, so fractional question scores add up
                    // without binary rounding.
                    var score: BigDecimal = BigDecimal.ZERO

                    // Sum the scores of questions answered with one of their correct choices
                    for (answer in submission.answersList) {
                        val question = module.getQuestion(peer, answer.q_id)

                        // An answer counts only if its question exists and its chosen c_id is in
                        // that question's correct_ids. A null correct_ids counts as wrong.
                        if (question != null && question.correct_ids?.contains(answer.c_id) == true) {
                            // Building the value from its string form keeps the printed digits.
                            // For example, correct answers worth 2 and 1.5 give 3.5.
                            score = score.add(BigDecimal(question.score.toString()))
                        }
                    }

                    // The >= operator uses compareTo, which ignores scale. A score of 3.5 against
                    // a minimum of 3 passes, while 2 fails.
                    submission.passed = score >= module.getMinPassScore(peer)
                    if (submission.passed) numberOfPassed++ else numberOfFailed++
                    submission.status = 2
                    promises.add(module.updateSubmission(peer, submission, false))
                }

                // zip waits for every update. The summary appears only if all of them succeed, and
                // any single failure shows the error toast instead.
                execute(PromisesArray.ofPromises(promises).zip())
                    .then {

                        // The counts are captured from the loop above. Their sum equals the number
                        // of submissions processed.
                        val dialogBinding = DialogExamAutoCorrectResultBinding.inflate(layoutInflater)
                        dialogBinding.examAutoCorrectDialogTitleTV.text = getString(
                            R.string.exam_auto_correct_result_title,
                            LayoutUtil.formatNumber((numberOfPassed + numberOfFailed).toString())
                        )

                        dialogBinding.examAutoCorrectDialogMinPassScoreTV.text = getString(
                            R.string.exam_auto_correct_result_min_pass_score,
                            LayoutUtil.formatNumber(module.getMinPassScore(peer).toDouble())
                        )

                        dialogBinding.examAutoCorrectDialogPassedTV.text = getString(
                            R.string.exam_auto_correct_result_pass,
                            LayoutUtil.formatNumber(numberOfPassed.toString())
                        )

                        dialogBinding.examAutoCorrectDialogFailedTV.text = getString(
                            R.string.exam_auto_correct_result_failed,
                            LayoutUtil.formatNumber(numberOfFailed.toString())
                        )

                        // showSafe may return null, which is why the OK button dismisses through a
                        // safe call.
                        val dialog = AlertDialog.Builder(requireContext())
                            .setCancelable(true)
                            .setView(dialogBinding.root)
                            .showSafe()

                        dialogBinding.examAutoCorrectDialogOkBT.setOnClickListener {
                            dialog?.dismiss()
                        }
                    }.failure { e ->
                        toast(R.string.error)
                        e.printStackTrace()
                    }

            } else {
                toast(getString(R.string.exam_auto_correct_not_found_error))
            }
        }
    }

    /**
     * When the view model signals true, the list scrolls back to the first item.
     */
    private fun subscribeObserverNotChangeFilter() {
        examViewModel?.notChangeFilter?.observe(viewLifecycleOwner) { isNotChangeFilter ->
            if (isNotChangeFilter != null && isNotChangeFilter) {
                binding.examAnswerSubmissionRV.smoothScrollToPosition(0)
            }
        }
    }

    /**
     * The auto-correct row is visible only under the ALL filter and only when canShowAutoCorrect
     * is true. A non-null statusExam marks a status filter as active.
     */
    private fun subscribeObserverCurrentFilter() {
        examViewModel?.filterExamEvent?.observe(viewLifecycleOwner) { filterEvent ->
            if (filterEvent != null) {
                binding.examAutoCorrectLL.visibility = if (
                    filterEvent.filterType == ExamFilter.ALL &&
                    canShowAutoCorrect
                ) View.VISIBLE else View.GONE

                if (filterEvent.statusExam != null) {
                    isFilterActive = true
                    // The menu is invalidated only when a filter becomes active. In the else
                    // branch only the flag changes, and the menu updates on its next preparation.
                    requireActivity().invalidateOptionsMenu()

                } else {
                    isFilterActive = false
                }
            }
        }
    }

    /**
     * The tab filters run alongside the menu status filters. Each tab click also restyles both
     * labels.
     */
    private fun setClickListenerFilterOption() {
        binding.examSubmissionsFilterAllTV.setOnClickListener {
            examViewModel?.allExamFilter()
            updateFilterTextStyle(ExamFilter.ALL)
        }

        binding.examSubmissionsFilterNewTV.setOnClickListener {
            examViewModel?.newExamFilter()
            updateFilterTextStyle(ExamFilter.NEW)
        }
    }

    /**
     * The selected tab gets the primary color and the medium font, and the other tab is set to
     * gray and light. Any value other than ALL is styled as NEW.
     */
    private fun updateFilterTextStyle(filterType: ExamFilter) {
        if (filterType == ExamFilter.ALL) {
            binding.examSubmissionsFilterAllTV.run {
                setTextColor(ActorStyle.getTextPrimaryColor(context))
                typeface = Fonts.medium()
            }
            binding.examSubmissionsFilterNewTV.run {
                setTextColor(Color.GRAY)
                typeface = Fonts.light()
            }
        } else {
            binding.examSubmissionsFilterNewTV.run {
                setTextColor(ActorStyle.getTextPrimaryColor(context))
                typeface = Fonts.medium()
            }
            binding.examSubmissionsFilterAllTV.run {
                setTextColor(Color.GRAY)
                typeface = Fonts.light()
            }
        }
    }

    override fun onDestroyView() {
        // The adapter is detached before the view is torn down, so the RecyclerView does not keep
        // it alive. The DisplayList listener is removed afterwards, so no reload is started for a
        // destroyed view.
        binding.examAnswerSubmissionRV.adapter = null
        super.onDestroyView()
        displayList?.removeListener(this)
    }
}
