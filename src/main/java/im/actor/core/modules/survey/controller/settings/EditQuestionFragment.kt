/*
 * Creates a new survey question or edits a copy of an existing one, while its choices live in the
 * module's temporary choice list. onCreate picks the question from the hosting activity's intent,
 * and onViewCreated tracks the submission count and fills the form. Choices are added or edited in
 * separate screens started through SurveyIntents, and onResume reloads them from
 * module.tempChoices. next() writes the form back into the question, validates it and stores it as
 * a temporary question, while delete() removes it after the user confirms.
 */
package im.actor.core.modules.survey.controller.settings

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.woxthebox.draglistview.DragListView
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Question
import im.actor.core.modules.survey.util.SurveyIntents
import im.actor.core.modules.survey.view.adapter.ChoicesAdapter
import im.actor.core.modules.survey.view.viewmodel.SurveyViewModel
import im.actor.sdk.R
import im.actor.sdk.controllers.pickers.document.DocumentPickerActivity
import im.actor.sdk.databinding.SurveyQuestionEditFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

class EditQuestionFragment : EntityFragment<SurveyModule, SurveyQuestionEditFragmentBinding>(
    ActorSDKMessenger.messenger().surveyModule, true
) {

    private lateinit var choiceAdapter: ChoicesAdapter
    private var questionId: String? = null
    private lateinit var question: Question
    /**
     * Set by the submission-count observer and read by showWarningDialogIfNeeded; it starts false,
     * so no warning appears before the first count arrives.
     */
    private var hasSubmissions = false

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // A missing or blank "PARAM_1" means a new question; the same check later hides the delete
        // item and makes next() add rather than update.
        questionId = requireActivity().intent.getStringExtra("PARAM_1")
        if (questionId.isNullOrBlank()) {
            setTitle(R.string.survey_settings_add_question)
            question = Question(module.generateId(), "", null, null, 0, null)
        } else {
            setTitle(R.string.survey_settings_edit_question)
            module.getTempQuestionByReference(questionId!!)?.let {
                // The form writes into this copy, and the module only receives it when next()
                // calls updateTempQuestion.
                question = it.copy()
            } ?: run {
                // A blank question is still assigned for an unknown reference, so the lateinit
                // field is initialised when initUi reads it before the activity closes.
                question = Question(module.generateId(), "", null, null, 0, null)
                finishActivity()
            }
        }

        // Runs with the possibly null reference after question is set; the choice list, the drag
        // handler and next() all read module.tempChoices afterwards.
        module.initTempChoice(questionId)
    }

    /**
     * Registered as a property initialiser so the launcher exists before the fragment starts,
     * which the Activity Result API requires.
     */
    private val docPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only the first returned id is kept; with no result array f_id becomes null and
                // the button text stays as it was.
                question.f_id = result.data?.getLongArrayExtra("RESULT")?.first()
                question.f_id?.also { fid ->
                    binding.surveyQuestionAddFileBT.text =
                        module.getDocumentContent(peer, fid)?.name
                            ?: getString(R.string.survey_question_attach_file_hint)
                }
            }
        }

    override fun onCreateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = SurveyQuestionEditFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewModelProvider(this).get(SurveyViewModel::class.java)
            .getSubmissionsCount(peer)
            .observe(viewLifecycleOwner) {
                // Any count other than zero counts as having submissions, e.g. 3 gives true and 0
                // gives false.
                hasSubmissions = it != 0 || it == null
            }

        initUi()
    }

    private fun initUi() {

        binding.surveyQuestionTypesSP.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                // Spinner position 1 is the choice type, the same value next() checks as q_type 1.
                if (position == 1){ // Choice
                    binding.surveyQuestionChoicesRootLL.visibility = View.VISIBLE
                }else{
                    binding.surveyQuestionChoicesRootLL.visibility = View.GONE
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }

        binding.surveyQuestionChoicesRV.setLayoutManager(LinearLayoutManager(requireContext()))
        binding.surveyQuestionChoicesRV.setCanDragHorizontally(false)
        // Choices flagged editable open their edit screen only after the submissions warning,
        // while the rest open directly.
        choiceAdapter = ChoicesAdapter(peer) { choice, editable ->
            if (editable) {
                showWarningDialogIfNeeded {
                    startActivity(SurveyIntents.openEditChoice(requireActivity(), choice.id))
                }
            } else {
                startActivity(SurveyIntents.openEditChoice(requireActivity(), choice.id))
            }
        }
        binding.surveyQuestionChoicesRV.setAdapter(choiceAdapter, false)
        binding.surveyQuestionChoicesRV.setDragListListener(object :
            DragListView.DragListListener {
            override fun onItemDragStarted(position: Int) {}
            override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {}
            // After a drop the adapter is refilled from module.tempChoices, so the list shows that
            // list's order.
            override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
                updateChoiceItems()
            }
        })

        binding.surveyQuestionTitleET.setText(question.title)
        // q_type is stored as the spinner position, so it is restored here and read back in next()
        // by index.
        binding.surveyQuestionTypesSP.setSelection(question.q_type)
        binding.surveyQuestionAddChoiceIV.setOnClickListener {
            showWarningDialogIfNeeded {
                startActivity(SurveyIntents.openEditChoice(requireActivity()))
            }
        }
        question.f_id?.also {
            binding.surveyQuestionAddFileBT.text = module.getDocumentContent(peer, it)?.name
                ?: getString(R.string.survey_question_attach_file_hint)
        }
        binding.surveyQuestionAddFileBT.setOnClickListener {
            docPickerLauncher.launch(
                DocumentPickerActivity.createIntent(
                    requireContext(), peer, "single"
                )
            )
        }
        binding.surveyQuestionConditionsBT.setOnClickListener {
        }
        binding.surveyQuestionRequiredCB.isChecked = question.isRequired
    }

    /**
     * When submissions exist, onAccept runs only on Yes and No just closes the dialog; otherwise
     * onAccept runs at once.
     */
    private fun showWarningDialogIfNeeded(onAccept: () -> Unit) {
        if (hasSubmissions) {
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.survey_warning_new_choice)
                .setNegativeButton(R.string.dialog_no, null)
                .setPositiveButton(R.string.dialog_yes) { _, _ ->
                    onAccept()
                }
                .show()
        } else {
            onAccept()
        }
    }

    fun updateChoiceItems() {
        val choices = arrayListOf(getString(R.string.survey_select_right_answer))

        // With no temporary choices the choices container is hidden, and the adapter still
        // receives the empty list below.
        if (module.tempChoices.isEmpty()) {
            binding.surveyQuestionChoicesContainerLL.visibility = View.GONE
        } else {
            choices.addAll(module.tempChoices.map { it.title })
            binding.surveyQuestionChoicesContainerLL.visibility = View.VISIBLE
        }

        choiceAdapter.setItems(module.tempChoices)
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume picks up choices added or changed in the choice edit screens
        // started from here.
        updateChoiceItems()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Delete is shown only when editing an existing question, so delete() always has a
        // non-blank id.
        menu.findItem(R.id.delete).isVisible = !questionId.isNullOrBlank()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        } else if (item.itemId == R.id.delete) {
            delete()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        question.title = binding.surveyQuestionTitleET.text.toString()
        question.q_type = binding.surveyQuestionTypesSP.selectedItemPosition
        question.isRequired = binding.surveyQuestionRequiredCB.isChecked
        // The question takes the module's temporary choice list, so the choices are saved together
        // with it.
        question.choices = module.tempChoices

        // Validation runs after the fields are copied, so an early return leaves the edited copy
        // changed but stores nothing in the module.
        if (question.title.isBlank()) {
            toast(getString(R.string.title_is_empty))
            return
        }

        // Type 1 is the choice question
        if (question.q_type == 1) {
            // Only choice questions need at least one choice; other types may be saved with an
            // empty or null list.
            if (question.choices.isNullOrEmpty()) {
                toast(getString(R.string.choices_is_empty))
                return
            }
        }

        // A new question is appended to the temporary questions, while an existing one replaces
        // the entry with the same reference.
        if (questionId.isNullOrBlank()) {
            module.addTempQuestion(question)
        } else {
            module.updateTempQuestion(question)
        }

        finishActivity()
    }

    private fun delete() {
        // The question is removed by its reference only after confirmation; Cancel leaves
        // everything unchanged.
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.survey_alert_delete_question))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _, _ ->
                module.deleteTempQuestion(questionId)
                // The activity closes only after deletion, so the question list never shows the
                // removed question as still being edited.
                finishActivity()
            }
            .show()
    }
}
