/*
 * Lists a survey's questions in a drag-reorderable list and tracks a multi-selection of them in a
 * LiveData list. The selection list is created once and changed in place, and each change is
 * followed by notifyLiveData so observers see it. Turning isMultiselectMode on or off shows or
 * hides the checkboxes in every row, and selectedItems reads as empty outside that mode. Row taps
 * go to the callback, while checkbox taps only edit the selection.
 */
package im.actor.core.modules.survey.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.lifecycle.MutableLiveData
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.modules.survey.entity.Question
import im.actor.sdk.R
import im.actor.sdk.databinding.SurveyQuestionItemBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import java.util.ArrayList

class QuestionsAdapter constructor(
    private val context: Context, private val callback: (Question) -> Unit,
) :
    DragItemAdapter<Question, QuestionsAdapter.QuestionViewHolder>() {
    var isMultiselectMode: Boolean = false
        set(value) {
            field = value
            notifyLiveData()
            notifyDataSetChanged()
        }

    /**
     * Holds one list for the adapter's lifetime, starting empty; the non-null assertions below
     * rely on it never being set to null.
     */
    val selectedItemsVMLive: MutableLiveData<ArrayList<Question>> by lazy {
        MutableLiveData<ArrayList<Question>>(ArrayList())
    }

    init {
        itemList = arrayListOf()
    }

    override fun getUniqueItemId(position: Int): Long {
        // Removes every q and parses the rest, so id q7 gives 7; any other non-digit character
        // throws NumberFormatException.
        return mItemList[position].id.replace("q", "").toLong()
    }

    fun clearSelectedItem() {
        selectedItemsVMLive.value!!.clear()
        // The selection is cleared in either mode, but observers and rows are only told when
        // checkboxes are showing.
        if (isMultiselectMode) {
            notifyLiveData()
            notifyDataSetChanged()
        }
    }

    fun selectAllItems() {
        selectedItemsVMLive.value!!.clear()
        // Copies the current rows into the selection, replacing whatever was there.
        selectedItemsVMLive.value!!.addAll(mItemList)
        notifyLiveData()
        notifyDataSetChanged()
    }

    fun addOrRemoveSelectedItem(question: Question) {
        // Matches by id, so a different Question object with the same id removes the stored one.
        val item = selectedItemsVMLive.value!!.find { it.id == question.id }
        if (item != null) {
            selectedItemsVMLive.value!!.remove(item)
        } else {
            selectedItemsVMLive.value!!.add(question)
        }
        notifyLiveData()
        notifyDataSetChanged()
    }

    val selectedItems: ArrayList<Question> get() {
        // Outside multiselect a new empty list is returned; inside it, the live list itself comes
        // back, so a caller's edits change the selection without notifying observers.
        return if (!isMultiselectMode) {
            ArrayList()
        } else {
            selectedItemsVMLive.value!!
        }
    }

    private fun notifyLiveData() {
        // Reassigns the same list so LiveData dispatches to observers after an in-place change;
        // setValue must run on the main thread.
        selectedItemsVMLive.value = selectedItemsVMLive.value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val surveyQuestionItemBinding: SurveyQuestionItemBinding = SurveyQuestionItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return QuestionViewHolder(surveyQuestionItemBinding)
    }

    fun getItem(position: Int): Question {
        return mItemList[position]
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(mItemList[position])
    }

    internal fun setItems(items: ArrayList<Question>) {
        // Keeps the caller's list as the adapter's own, so later edits to it show after the next
        // notify.
        mItemList = items
        notifyDataSetChanged()
    }

    fun remove(question: Question) {
        mItemList.remove(question)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mItemList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Every position gets its own view type, so a holder is only reused at the same position.
        return position
    }

    inner class QuestionViewHolder(private val surveyQuestionItemBinding: SurveyQuestionItemBinding) :
        DragItemAdapter.ViewHolder(
            surveyQuestionItemBinding.root,
            R.id.surveyQuestionItemContainerLL,
            true
        ) {

        fun bind(question: Question) {
            surveyQuestionItemBinding.root.setOnClickListener { callback(question) }
            if (question.isRequired) {
                surveyQuestionItemBinding.surveyQuestionItemRequiredTV.visible()
            } else {
                surveyQuestionItemBinding.surveyQuestionItemRequiredTV.gone()
            }
            surveyQuestionItemBinding.surveyQuestionItemTitleTV.text = question.title
            // Uses q_type as an index into the survey_question_types array, so the value must fall
            // within that array's bounds.
            surveyQuestionItemBinding.surveyQuestionItemTypeTV.text =
                context.resources.getStringArray(R.array.survey_question_types)[question.q_type]

            if (isMultiselectMode) {
                surveyQuestionItemBinding.surveyQuestionItemSelectCB.visibility = View.VISIBLE
            } else {
                surveyQuestionItemBinding.surveyQuestionItemSelectCB.visibility = View.GONE
            }
            surveyQuestionItemBinding.surveyQuestionItemSelectCB.isChecked =
                selectedItemsVMLive.value!!.find { question.id == it.id } != null
            surveyQuestionItemBinding.surveyQuestionItemSelectCB.setOnClickListener { view ->
                if ((view as CheckBox).isChecked) {
                    // Adds and removes by equality rather than by id, unlike
                    // addOrRemoveSelectedItem.
                    if (!selectedItemsVMLive.value!!.contains(question))
                        selectedItemsVMLive.value!!.add(question)
                } else {
                    selectedItemsVMLive.value!!.remove(question)
                }
                // No redraw is needed here because the checkbox already shows its new state.
                notifyLiveData()
            }
        }
    }
}
