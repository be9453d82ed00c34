/*
 * Reads the exam and question ids in onCreate. onViewCreated then wires the type spinner, the
 * choice list and the file picker. For an existing question, it loads the model in a coroutine and
 * fills the form. The right choice is tracked by its choice id, not by its position. Before any
 * change that shifts positions (delete, drag, add, rename), correctId is captured, and
 * updateCorrect rebuilds the spinner and selects that id again. save checks the form, writes it
 * into the loaded model (or into a new one), then adds or updates it and closes the activity once
 * that succeeds.
 */
package im.actor.core.modules.education.controller.exam

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.woxthebox.draglistview.DragListView
import im.actor.core.entity.content.DocumentContent
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.exam.EduExamChoice
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.core.modules.education.view.adapter.exam.EduExamChoicesAdapter
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.core.util.JavaUtil
import im.actor.sdk.R
import im.actor.sdk.controllers.pickers.document.DocumentPickerActivity
import im.actor.sdk.databinding.DialogWithEditTextBinding
import im.actor.sdk.databinding.EducationExamQuestionFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.showSafe
import kotlinx.coroutines.launch

/**
 * One question of the exam PARAM_1 (PARAM_2: its id, 0 for a new one): its title, type, score and
 * a file from the group; a choice question's choices (added and renamed in a dialog, deleted,
 * dragged into order) and its right choice.
 */
class ExamQuestionFragment : EntityFragment<EducationModule, EducationExamQuestionFragmentBinding>(messenger().educationModule, true) {

    private var examId = 0L
    private var questionId = 0L
    private var question: EduExamQuestionModel? = null
    /**
     * The group file attached to the question. null means no file.
     */
    private var fileId: Long? = null
    /**
     * Working copy of the choices. They are only written into the model at save time.
     */
    private val choices = ArrayList<EduExamChoice>()
    private lateinit var choiceAdapter: EduExamChoicesAdapter

    /**
     * Only a RESULT_OK result changes the file. A cancelled pick keeps the current one.
     */
    private val docPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only the first picked id is kept. A result without a RESULT array, or with an empty
            // one, clears the file.
            fileId = result.data?.getLongArrayExtra("RESULT")?.firstOrNull()
            showFileName()
        }
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        examId = requireActivity().intent.getLongExtra("PARAM_1", 0L)
        questionId = requireActivity().intent.getLongExtra("PARAM_2", 0L)
        // The title depends only on the ids, so it is set before the view exists.
        setTitle(if (questionId == 0L) R.string.edu_exam_question_new else R.string.edu_exam_question_edit)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        EducationExamQuestionFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.eduExamQuestionTypeSP.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Spinner positions are used directly as q_type values, both when loading and when
            // saving.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // 1 is the choice question
                binding.eduExamQuestionChoicesLL.visibility = if (position == 1) View.VISIBLE else View.GONE
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // Deleting captures the right choice's id first. If the deleted choice was the right one,
        // updateCorrect finds no match and falls back to the hint.
        choiceAdapter = EduExamChoicesAdapter(peer) { choice, delete ->
            if (delete) {
                val correct = correctId()
                choiceAdapter.remove(choice)
                updateCorrect(correct)
            } else {
                editChoice(choice)
            }
        }
        with(binding.eduExamQuestionChoicesDLV) {
            setLayoutManager(LinearLayoutManager(requireContext()))
            setAdapter(choiceAdapter, false)
            setCanDragHorizontally(false)
            setDragListListener(object : DragListView.DragListListener {
                // Held from drag start to drag end, because dragging reorders choices and would
                // otherwise leave the spinner pointing at a different choice.
                private var correct: String? = null
                override fun onItemDragStarted(position: Int) {
                    correct = correctId()
                }
                override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {}
                override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
                    updateCorrect(correct)
                }
            })
        }
        choiceAdapter.setItems(choices)
        binding.eduExamQuestionAddChoiceIV.setOnClickListener { editChoice(null) }
        binding.eduExamQuestionFileBT.setOnClickListener {
            docPickerLauncher.launch(DocumentPickerActivity.createIntent(requireContext(), peer, "single"))
        }
        // Builds the spinner with only the hint, so a new question starts with no right choice.
        updateCorrect(null)
        if (questionId != 0L) {
            viewLifecycleOwner.lifecycleScope.launch {
                // A question that can't be found closes the activity instead of showing an empty
                // edit form.
                val model = ViewModelProvider(this@ExamQuestionFragment)[EducationViewModel::class.java].getExamQuestion(peer, questionId)
                if (model == null) {
                    finishActivity()
                    return@launch
                }
                question = model
                binding.eduExamQuestionTitleET.setText(model.title)
                binding.eduExamQuestionTypeSP.setSelection(model.q_type)
                binding.eduExamQuestionScoreET.setText(model.score.toString())
                // A null choices list loads as none.
                choices.addAll(model.choices ?: emptyList())
                choiceAdapter.notifyDataSetChanged()
                // Only the first entry of correct_ids is shown and kept. save writes back a single
                // id.
                updateCorrect(model.correct_ids?.firstOrNull())
                fileId = model.f_id
                showFileName()
            }
        }
    }

    private fun showFileName() {
        // The name is looked up in the group's conversation engine. If the message is missing or
        // is not a DocumentContent, the hint text is shown instead.
        val name = fileId?.let {
            (messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(it)?.content as? DocumentContent)?.name
        }
        binding.eduExamQuestionFileBT.text = name ?: getString(R.string.survey_question_attach_file_hint)
    }

    /**
     * The right choice's spinner: a hint, then the choices' titles; selected names the right one.
     */
    private fun updateCorrect(selected: String?) {
        // Index 0 is always the hint, so choice i appears at spinner position i + 1. A choice with
        // a null title is listed as an empty line.
        val titles = listOf(getString(R.string.edu_exam_correct_choice_empty)) + choices.map { it.title ?: "" }
        binding.eduExamQuestionCorrectSP.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, titles)
        // With choices c1, c2, c3 and selected "c2", indexOfFirst returns 1 and position 2 is
        // selected. A null or unknown id gives -1 + 1 = 0, which selects the hint.
        binding.eduExamQuestionCorrectSP.setSelection(choices.indexOfFirst { it.id == selected } + 1)
    }

    /**
     * Reverses updateCorrect's offset: position 0 (the hint) means no right choice, and position p
     * means choices[p - 1].
     */
    private fun correctId(): String? {
        val position = binding.eduExamQuestionCorrectSP.selectedItemPosition
        return if (position > 0) choices[position - 1].id else null
    }

    /**
     * Adds a choice (choice null) or renames one; a new choice's id is "c" and one more than the
     * highest number in use.
     */
    private fun editChoice(choice: EduExamChoice?) {
        val dlgBinding = DialogWithEditTextBinding.inflate(layoutInflater)
        dlgBinding.dialogTitle.setText(choice?.title ?: "")
        AlertDialog.Builder(requireActivity())
            .setTitle(if (choice == null) R.string.survey_settings_add_choice else R.string.survey_settings_edit_choice)
            .setView(dlgBinding.root)
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_accept) { _, _ ->
                val title = dlgBinding.dialogTitle.text.toString()
                // A blank title keeps nothing, but the dialog still closes.
                if (title.isBlank()) {
                    toast(R.string.title_is_empty)
                    return@setPositiveButton
                }
                val correct = correctId()
                if (choice == null) {
                    // Ids whose number part doesn't parse count as 0. For example, with c1 and c5
                    // in use the new id is c6. With no choices the new id is c1.
                    val next = (choices.maxOfOrNull { it.id.removePrefix("c").toLongOrNull() ?: 0L } ?: 0L) + 1
                    choices.add(EduExamChoice("c$next", title, null))
                } else {
                    // Renaming changes the choice object in place, so the choice keeps its id and
                    // stays the right one if it was.
                    choice.title = title
                }
                choiceAdapter.notifyDataSetChanged()
                updateCorrect(correct)
            }
            .showSafe()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Delete is offered only for a question that already exists.
        menu.findItem(R.id.delete).isVisible = questionId != 0L
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            save()
            return true
        } else if (item.itemId == R.id.delete) {
            AlertDialog.Builder(requireActivity())
                .setMessage(R.string.survey_alert_delete_question)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete) { _, _ ->
                    module.deleteItem(peer, longArrayOf(questionId))
                    finishActivity()
                }
                .showSafe()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun save() {
        val title = binding.eduExamQuestionTitleET.text.toString()
        val type = binding.eduExamQuestionTypeSP.selectedItemPosition
        // Captured before validation so that the choice-type checks and the model share the same
        // value.
        val correct = correctId()
        if (title.isBlank()) {
            toast(R.string.title_is_empty)
            return
        }
        // Type 1 (choice) needs at least one choice and a right choice. Other types save with no
        // choices at all.
        if (type == 1 && choices.isEmpty()) {
            toast(R.string.choices_is_empty)
            return
        }
        if (type == 1 && correct == null) {
            toast(R.string.edu_exam_correct_choice_empty)
            return
        }
        // An existing question keeps its sort key. A new one gets JavaUtil.getSortKey(0L).
        val model = question ?: EduExamQuestionModel().apply { sort_key = JavaUtil.getSortKey(0L) }
        model.title = title
        model.q_type = type
        // A score that isn't a whole number is saved as 0.
        model.score = binding.eduExamQuestionScoreET.text.toString().toIntOrNull() ?: 0
        // A copy of the list is stored, so later edits in this form don't reach the model.
        // Changing to a non-choice type clears both choices and correct_ids.
        model.choices = if (type == 1) ArrayList(choices) else null
        // correct is non-null here, because the type-1 check above returns early when it is null.
        model.correct_ids = if (type == 1) arrayListOf(correct!!) else null
        model.f_id = fileId
        // A loaded question means an update, otherwise an add under examId. The activity closes
        // only when this succeeds.
        val saved = if (question == null) module.addExamQuestion(peer, examId, model) else module.updateExamQuestion(peer, model)
        execute(saved).then { finishActivity() }
    }
}
