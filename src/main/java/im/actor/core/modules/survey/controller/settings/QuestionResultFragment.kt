/*
 * Charts one question's answers across stored submissions with status 1. It looks up the question
 * by the PARAM_1 id, then in a coroutine gathers the matching answers from every such submission.
 * count() turns those answers into ordered label and count pairs, and show() draws them. The pie
 * and the legend are built from the same list, so entry i, color i and legend row i all refer to
 * one answer.
 */
package im.actor.core.modules.survey.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Answer
import im.actor.core.modules.survey.entity.Question
import im.actor.core.modules.survey.util.SurveyPercentFormatter
import im.actor.core.modules.survey.view.adapter.QuestionResultLegendAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.SurveySettingQuestionResultFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The answers to one rating, choice or yes/no question (PARAM_1 = its id) taken from finished
 * submissions: a pie of each answer's share and a legend of the answers with their counts.
 */
class QuestionResultFragment : EntityFragment<SurveyModule, SurveySettingQuestionResultFragmentBinding>(ActorSDKMessenger.messenger().surveyModule, true) {

    init {
        setTitle(R.string.survey_results)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SurveySettingQuestionResultFragmentBinding {
        return SurveySettingQuestionResultFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws when PARAM_1 is absent; an id with no question closes the activity before
        // any view is filled.
        val question = module.getQuestion(peer, requireActivity().intent.getStringExtra("PARAM_1")!!)
        if (question == null) {
            finishActivity()
            return
        }
        binding.surveyQuestionTitleTV.text = question.title

        lifecycleScope.launch {
            // Only submissions with status 1 count; then answers from every one of them are
            // flattened and kept only for this question's id.
            val answers = module.getSubmissions(peer).filter { it.status == 1 }
                .flatMap { it.answersList }.filter { it.q_id == question.id }
            val counts = count(question, answers)
            // show() sets views and an adapter, so it runs on the main dispatcher.
            withContext(Dispatchers.Main) {
                show(counts)
            }
        }
    }

    /**
     * Each possible answer with the number of times it was given: the rates "0.0" to "5.0", the
     * choices in their order, or yes and no (any answer but "true" is a no), as the export counts.
     */
    private fun count(question: Question, answers: List<Answer>): List<Pair<String, Int>> {
        return when (question.q_type) {
            0 -> (0..5).map { i -> i.toDouble().toString().let { r -> r to answers.count { it.rate == r } } }
            // Choices null gives no rows; answers whose c_id matches no current choice are not
            // counted.
            1 -> question.choices.orEmpty().map { ch -> ch.title to answers.count { it.c_id == ch.id } }
            // An answer with is_yes null is counted in neither row, while "false" or any other
            // non-"true" value counts as a no.
            2 -> listOf(
                getString(R.string.dialog_yes) to answers.count { it.is_yes == "true" },
                getString(R.string.dialog_no) to answers.count { it.is_yes != null && it.is_yes != "true" }
            )
            else -> emptyList()
        }
    }

    private fun show(counts: List<Pair<String, Int>>) {
        val palette = resources.obtainTypedArray(R.array.survey_result_colors)
        // Colors cycle through the palette: with 4 colors and the six rating rows, rows get
        // palette indexes 0, 1, 2, 3, 0, 1.
        val colors = counts.indices.map { palette.getColor(it % palette.length(), 0) }
        // The TypedArray is recycled once the colors are read, because colors already holds plain
        // ints.
        palette.recycle()

        // Entries carry only values and no labels; names appear only in the legend, which relies
        // on the same order.
        val set = PieDataSet(counts.map { PieEntry(it.second.toFloat()) }, null)
        set.colors = colors
        // The chart shows shares, not raw counts; counts of 3 and 1 draw as 75% and 25%.
        binding.surveyResultPC.setUsePercentValues(true)
        set.valueFormatter = SurveyPercentFormatter(binding.surveyResultPC, 1)
        binding.surveyResultPC.data = PieData(set)
        // Each legend row reads as label plus formatted count, such as a yes row with 12 answers
        // showing "Yes (12)".
        binding.surveyResultLegendRV.adapter = QuestionResultLegendAdapter(
            counts.map { "${it.first} (${LayoutUtil.formatNumber(it.second)})" }, colors
        )
    }
}
