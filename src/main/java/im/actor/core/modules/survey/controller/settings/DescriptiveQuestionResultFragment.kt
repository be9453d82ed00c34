/*
 * Shows every non-blank text answer to one survey question, taken from submissions with status 1,
 * as a vertical list of cards. The question id comes from the hosting activity's intent. The
 * question is looked up through the survey module and its title is shown, and the activity closes
 * if no question matches. A lifecycle coroutine then loads the submissions, narrows them to answer
 * strings and passes them on the main dispatcher to setupRecyclerView, which installs an adapter
 * that binds each string to a VH card.
 */
package im.actor.core.modules.survey.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Question
import im.actor.sdk.R
import im.actor.sdk.databinding.GuidViewCardBinding
import im.actor.sdk.databinding.SurveySettingDescriptiveQuestionResultFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DescriptiveQuestionResultFragment : EntityFragment<SurveyModule, SurveySettingDescriptiveQuestionResultFragmentBinding>(ActorSDKMessenger.messenger().surveyModule, true) {

    /**
     * Assigned only after the lookup succeeds in onViewCreated, and the coroutine that reads it
     * starts after that assignment.
     */
    private lateinit var model: Question

    init {
        setTitle(R.string.survey_submissions)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SurveySettingDescriptiveQuestionResultFragmentBinding {
        return SurveySettingDescriptiveQuestionResultFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The double-bang throws if the intent has no PARAM_1 extra.
        val qId = requireActivity().intent.getStringExtra("PARAM_1")!!
        val question = module.getQuestion(peer, qId)
        if (question == null) {
            finishActivity()
            return
        }
        model = question
        binding.surveyQuestionTitleTV.text = model.title

        lifecycleScope.launch {
            val submissions = module.getSubmissions(peer)
            // Submissions with any other status contribute none of their answers.
            val submissionsReviewed = submissions.filter { sub ->
                sub.status == 1
            }
            val answers = submissionsReviewed.flatMap { sub ->
                sub.answersList
            }
            // Keeps answers to this question whose text is not null, empty or whitespace, which is
            // what makes the later double-bang hold. For example, texts "ok", "  " and null for
            // this question yield ["ok"].
            val results = answers.filter { a ->
                a.q_id == model.id && !a.text.isNullOrBlank()
            }.map { a ->
                a.text!!
            }
            // The list views are set up only on the main dispatcher.
            withContext(Dispatchers.Main) {
                setupRecyclerView(results)
            }
        }
    }

    private fun setupRecyclerView(list: List<String>) {
        binding.surveyQuestionResultsRV.layoutManager = LinearLayoutManager(binding.surveyQuestionResultsRV.context)
        // The adapter reads the captured list directly, so its item count and contents are fixed
        // to the list passed in.
        binding.surveyQuestionResultsRV.adapter = object : RecyclerView.Adapter<VH>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
                val cardBinding = GuidViewCardBinding.inflate(LayoutInflater.from(binding.surveyQuestionResultsRV.context), parent, false)
                return VH(cardBinding)
            }

            override fun getItemCount(): Int {
                return list.size
            }

            override fun onBindViewHolder(holder: VH, position: Int) {
                holder.bind(list[position])
            }
        }
        changeElevationDuringScroll(binding.surveyQuestionResultsRV)
    }

    /**
     * Card styling runs once per holder when it is created, not on each bind: 8dp corner radius,
     * 4dp elevation and 8dp margins on every side.
     */
    inner class VH(private val guidViewCardBinding: GuidViewCardBinding) : RecyclerView.ViewHolder(guidViewCardBinding.root) {
        init {
            guidViewCardBinding.cardView.radius = Screen.dp(8f).toFloat()
            guidViewCardBinding.cardView.cardElevation = Screen.dp(4f).toFloat()
            (guidViewCardBinding.cardView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = Screen.dp(8f)
                bottomMargin = Screen.dp(8f)
                leftMargin = Screen.dp(8f)
                rightMargin = Screen.dp(8f)
            }
        }

        /**
         * Binding only replaces the text, so recycled cards keep the styling set in init.
         */
        fun bind(text: String) {
            guidViewCardBinding.textviewInfo.text = text
        }
    }
}
