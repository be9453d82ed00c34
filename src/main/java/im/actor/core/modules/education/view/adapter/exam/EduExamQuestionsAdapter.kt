/*
 * Keeps the draggable list of exam questions and an optional multi-select state on top of the
 * drag-list library's adapter. The rows are held in the inherited mItemList, and each row takes a
 * stable id from its question's randomId. The selection is one ArrayList inside a LiveData that
 * every selection method changes in place; notifyLiveData then re-posts it so observers hear of
 * the change. The multi-select flag and the selection list together decide, on every bind, whether
 * each row's checkbox is shown and whether it is ticked.
 */
package im.actor.core.modules.education.view.adapter.exam

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.lifecycle.MutableLiveData
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamQuestionItemBinding

/**
 * context is used only to read the question-type names; callback gets the question whose row was
 * tapped.
 */
class EduExamQuestionsAdapter(private val context: Context, private val callback: (EduExamQuestionModel) -> Unit) :
    DragItemAdapter<EduExamQuestionModel, EduExamQuestionsAdapter.QuestionViewHolder>() {

    /**
     * Changing the flag refreshes both observers and all rows, because bind reads it to show or
     * hide each checkbox.
     */
    var isMultiselectMode = false
        set(value) {
            field = value
            notifyLiveData()
            notifyDataSetChanged()
        }

    val selectedItemsVMLive: MutableLiveData<ArrayList<EduExamQuestionModel>> by lazy {
        MutableLiveData<ArrayList<EduExamQuestionModel>>().apply { value = arrayListOf() }
    }

    init {
        // Starts with an empty list so that getItemCount and binding work before setItems is
        // called.
        setItemList(ArrayList<EduExamQuestionModel>())
    }

    /**
     * The drag library needs an id that stays the same while rows move, so the question's randomId
     * is used.
     */
    override fun getUniqueItemId(position: Int): Long {
        return mItemList[position].randomId
    }

    /**
     * Observers and rows are refreshed only in multi-select mode, since outside it the checkboxes
     * are hidden and nothing on screen shows the selection.
     */
    fun clearSelectedItem() {
        selectedItemsVMLive.value!!.run {
            clear()
            if (isMultiselectMode) {
                notifyLiveData()
                notifyDataSetChanged()
            }
        }
    }

    fun selectAllItems() {

        selectedItemsVMLive.value!!.run {
            clear()
            addAll(mItemList)
            notifyLiveData()
            notifyDataSetChanged()
        }
    }

    /**
     * Matches by randomId, so another instance with the same randomId removes the stored entry
     * instead of adding a duplicate.
     */
    fun addOrRemoveSelectedItem(question: EduExamQuestionModel) {
        selectedItemsVMLive.value!!.find { it.randomId == question.randomId }?.let { item ->
            selectedItemsVMLive.value!!.remove(item)
        } ?: selectedItemsVMLive.value!!.add(question)
        notifyLiveData()
        notifyDataSetChanged()
    }

    /**
     * Returns the live list itself, not a copy, so a caller that changes it changes the selection;
     * outside multi-select mode it returns an empty list even if entries remain.
     */
    fun getSelectedItems(): ArrayList<EduExamQuestionModel> {
        return if (!isMultiselectMode) arrayListOf() else selectedItemsVMLive.value!!
    }

    private fun notifyLiveData() {
        // Setting the same instance again still makes LiveData dispatch to its observers; setValue
        // must run on the main thread.
        selectedItemsVMLive.value = selectedItemsVMLive.value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val itemViewBinding: ExamQuestionItemBinding =
            ExamQuestionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return QuestionViewHolder(itemViewBinding)
    }

    fun getItem(position: Int): EduExamQuestionModel {
        return mItemList[position]
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(mItemList[position])
    }

    /**
     * Replaces the list reference; remove later mutates this same list, so it must support
     * removal.
     */
    internal fun setItems(items: List<EduExamQuestionModel>) {
        mItemList = items
        notifyDataSetChanged()
    }

    fun remove(question: EduExamQuestionModel) {
        mItemList.remove(question)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mItemList.size
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class QuestionViewHolder(private val itemViewBinding: ExamQuestionItemBinding) :
        DragItemAdapter.ViewHolder(itemViewBinding.root, R.id.examQuestionItemContainerLL, true) {

        fun bind(question: EduExamQuestionModel) {

            // Pending questions are dimmed and their tap listener is cleared, so they cannot be
            // opened.
            if (question.isPending) {
                itemViewBinding.root.alpha = 0.5f
                itemViewBinding.root.setOnClickListener(null)
            } else {
                itemViewBinding.root.alpha = 1f
                itemViewBinding.root.setOnClickListener { callback(question) }
            }

            itemViewBinding.examQuestionItemTitleTV.text = question.title
            itemViewBinding.examQuestionItemTypeTV.text =
                context.resources.getStringArray(R.array.exam_question_types)[question.q_type]
            if (isMultiselectMode) {
                itemViewBinding.examQuestionItemSelectCB.visibility = View.VISIBLE
            } else {
                itemViewBinding.examQuestionItemSelectCB.visibility = View.GONE
            }
            // Ticked state is worked out by randomId, matching how addOrRemoveSelectedItem
            // compares entries.
            itemViewBinding.examQuestionItemSelectCB.isChecked =
                selectedItemsVMLive.value!!.firstOrNull { question.randomId == it.randomId } != null
            // This path compares with the model's equals through contains and remove, and it
            // notifies only LiveData observers, so other rows are not rebound.
            itemViewBinding.examQuestionItemSelectCB.setOnClickListener {
                val isChecked = (it as CheckBox).isChecked
                if (isChecked) {
                    if (!selectedItemsVMLive.value!!.contains(question)) {
                        selectedItemsVMLive.value!!.add(question)
                    }
                } else {
                    selectedItemsVMLive.value!!.remove(question)
                }
                notifyLiveData()
            }
        }
    }
}
