/*
 * Fills a legend for a question result, pairing each label with the color at the same index and
 * showing it as a colored swatch beside the text.
 */
package im.actor.core.modules.survey.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.sdk.databinding.SurveySettingQuestionResultLegendItemBinding

class QuestionResultLegendAdapter(private val labels: List<String>, val colors: List<Int>) :
    RecyclerView.Adapter<QuestionResultLegendAdapter.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val surveySettingQuestionResultLegendItemBinding: SurveySettingQuestionResultLegendItemBinding =
            SurveySettingQuestionResultLegendItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        return ViewHolder(surveySettingQuestionResultLegendItemBinding)
    }

    override fun getItemCount(): Int {
        // The row count follows labels only, so colors must hold at least as many entries or
        // binding throws IndexOutOfBoundsException.
        return labels.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(labels[position], colors[position])
    }

    inner class ViewHolder(private val surveySettingQuestionResultLegendItemBinding: SurveySettingQuestionResultLegendItemBinding) :
        RecyclerView.ViewHolder(surveySettingQuestionResultLegendItemBinding.root) {
        fun bind(label: String, color: Int) {
            // The color is a packed color int used as the swatch background, not a resource id.
            surveySettingQuestionResultLegendItemBinding.surveyResultLegendV.setBackgroundColor(color)
            surveySettingQuestionResultLegendItemBinding.surveyResultLegendTV.text = label
        }
    }
}
