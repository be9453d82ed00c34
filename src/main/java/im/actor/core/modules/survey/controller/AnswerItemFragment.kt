/*
 * Shows one survey question and turns its input back into an Answer. onViewCreated loads the
 * question by id, shows only the input that matches q_type, and fills that input from the host's
 * saved answer. submitAnswer reads the input back, writes it into the host's answers list and
 * sends the whole submission. The callbacks are set from outside; they report this page becoming
 * current, an attempt that ends without a send or fails, and each change of answer. The host's
 * isFinishing flag blocks a second finish while one is being sent.
 */
package im.actor.core.modules.survey.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Answer
import im.actor.core.modules.survey.entity.Question
import im.actor.core.modules.survey.util.SurveyIntents
import im.actor.core.modules.survey.view.adapter.AnswerChoicesAdapter
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.databinding.SurveyAnswerItemFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * One question of the survey being answered (PARAM_3; PARAM_2 is the submission, which the host
 * AnswerFragment holds). Its answer goes into the host's answers, and the submission is sent when
 * they change or the answering ends.
 */
class AnswerItemFragment : EntityFragment<SurveyModule, SurveyAnswerItemFragmentBinding>(ActorSDKMessenger.messenger().surveyModule, false) {

    /**
     * Invoked only after a send succeeds, with the direction and whether the time ran out.
     */
    var submitCallback: ((goNext: Boolean, timeIsOver: Boolean) -> Unit)? = null
    var currentFragmentCallback: ((AnswerItemFragment) -> Unit)? = null
    /**
     * Invoked on resume, when an attempt stops before sending, and after a failed send.
     */
    var choiceAnswerLoadedCallback: (() -> Unit)? = null
    var answerChangeListener: ((questionId: String, answer: Answer?) -> Unit)? = null

    private lateinit var question: Question
    private var selectedChoiceId = ""
    private var adapter: AnswerChoicesAdapter? = null

    /**
     * The cast means this page only works nested inside an AnswerFragment, and it relies on the
     * host's start having set submission and answers.
     */
    private val host get() = requireParentFragment() as AnswerFragment

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        SurveyAnswerItemFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both !! throw if the argument is missing or the schema has no question with that id.
        question = module.getQuestion(peer, requireArguments().getString("PARAM_3")!!)!!
        binding.surveyAnswerQuestionTV.text = question.title
        binding.surveyAnswerQuestionDescTV.text = question.desc
        question.f_id?.let {
            binding.surveyAnswerQuestionFV.visible()
            binding.surveyAnswerQuestionFV.setDocument(peer, it, false)
        }
        // Only the view of the question's type shows (survey_question_types)
        if (question.q_type != 0) binding.surveyAnswerRateRB.gone()
        if (question.q_type != 2) binding.surveyAnswerYesNoRG.gone()
        if (question.q_type != 3) binding.surveyAnswerET.gone()
        // Only type 1 uses the choice list, and the adapter's callback records the picked id.
        if (question.q_type == 1) {
            adapter = AnswerChoicesAdapter(peer) { id, _ -> selectedChoiceId = id }
            adapter!!.setItems(question.choices)
            binding.surveyAnswerChoicesRV.layoutManager = LinearLayoutManager(requireContext())
            binding.surveyAnswerChoicesRV.adapter = adapter
        } else {
            binding.surveyAnswerChoicesRV.gone()
        }
        val answer = host.answers.firstOrNull { it.q_id == question.id }
        when (question.q_type) {
            // The stored rate is a string; a missing or unparsable value shows 0 stars.
            0 -> binding.surveyAnswerRateRB.rating = answer?.rate?.toFloatOrNull() ?: 0f
            1 -> adapter!!.setSelectedId(answer?.c_id)
            // Any value other than "true" checks No, and a null leaves both buttons unchecked.
            2 -> answer?.is_yes?.let { binding.surveyAnswerYesNoRG.check(if (it == "true") R.id.surveyAnswerYesRB else R.id.surveyAnswerNoRB) }
            3 -> binding.surveyAnswerET.setText(answer?.text)
        }
    }

    override fun onResume() {
        super.onResume()
        currentFragmentCallback?.invoke(this)
        choiceAnswerLoadedCallback?.invoke()
        // When the timer has already run out before this page is shown, the page finishes the
        // submission as soon as it resumes.
        if (host.timeIsOver) submitAnswer(goNext = true, isFinish = true, timeIsOver = true)
    }

    /**
     * The answer on show, or null when none is given.
     */
    private fun currentAnswer(): Answer? {
        val answer = Answer(question.id)
        when (question.q_type) {
            // A rating of 0 counts as no answer. For example, 3.5 stars gives rate "3.5" and text
            // "3".
            0 -> binding.surveyAnswerRateRB.rating.takeIf { it > 0 }?.let {
                answer.rate = it.toString()
                answer.text = it.toInt().toString()
            }
            1 -> answer.c_id = selectedChoiceId.ifBlank { null }
            2 -> when (binding.surveyAnswerYesNoRG.checkedRadioButtonId) {
                R.id.surveyAnswerYesRB -> answer.is_yes = "true"
                R.id.surveyAnswerNoRB -> answer.is_yes = "false"
            }
            3 -> answer.text = binding.surveyAnswerET.text.toString().trim().ifBlank { null }
        }
        // Yes/no answers also get a text, the localized yes or no, so the check below counts them
        // as given.
        if (answer.is_yes != null) answer.text = getString(if (answer.is_yes == "true") R.string.dialog_yes else R.string.dialog_no)
        // An answer counts only if it has a text or a choice id. Otherwise the result is null, and
        // the saved answer for this question is removed below.
        return answer.takeIf { it.text != null || it.c_id != null }
    }

    /**
     * Saves the answer on show into the submission, then tells the pager (goNext: to the next
     * page, else the previous). A required question must be answered to go on or finish, unless
     * the time is over; finishing ends the submission and opens the finish page.
     */
    fun submitAnswer(goNext: Boolean, isFinish: Boolean, timeIsOver: Boolean) {
        if (host.isFinishing) return
        val answer = currentAnswer()
        // A required question may be left empty when going back or when the time is over.
        if (answer == null && question.isRequired && (goNext || isFinish) && !timeIsOver) {
            toast(R.string.survey_answer_required)
            choiceAnswerLoadedCallback?.invoke()
            return
        }
        // While the connection is being made, nothing is saved or sent.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            choiceAnswerLoadedCallback?.invoke()
            return
        }
        val answers = host.answers
        val old = answers.firstOrNull { it.q_id == question.id }
        // The old answer is replaced; removing null does nothing when no answer was saved before.
        answers.remove(old)
        answer?.let { answers.add(it) }
        answerChangeListener?.invoke(question.id, answer)
        val submission = host.submission
        if (isFinish) {
            host.isFinishing = true
            submission.status = 1
            submission.endTime = System.currentTimeMillis()
        }
        // The submission is sent only when finishing or when the new answer is != the saved one.
        val send: Promise<Void> = if (isFinish || old != answer) {
            module.submit(peer, submission.randomId, submission.startTime, submission.endTime, submission.status,
                answers, submission.info, true)
        } else {
            Promise.success(null)
        }
        execute(send).then {
            if (isFinish) {
                // After a successful finish, the finish page opens and this activity closes.
                startActivity(SurveyIntents.openFinishPage(requireActivity()))
                finishActivity()
            }
            submitCallback?.invoke(goNext, timeIsOver)
        }.failure {
            // A failed finish resets the flag, the status and the end time so that finishing can
            // be tried again; the answers list keeps the new answer.
            if (isFinish) {
                host.isFinishing = false
                submission.status = 0
                submission.endTime = null
            }
            choiceAnswerLoadedCallback?.invoke()
        }
    }
}
