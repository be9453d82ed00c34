/*
 * Provides a form to create or edit one survey choice in the survey module's temporary choice
 * store, with a title and an optional attached document. onCreate picks the mode from the intent's
 * PARAM_1 extra: a blank value builds a new Choice with a generated id, and any other value loads
 * the cached temp choice, closing the activity if none exists. onViewCreated fills the form from
 * that choice and wires the attach button to a document picker whose result sets f_id. The menu's
 * next action checks the title and then adds or updates the temp choice. Delete is offered only in
 * edit mode and removes the choice after a confirmation dialog.
 */
package im.actor.core.modules.survey.controller.settings

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Choice
import im.actor.sdk.R
import im.actor.sdk.controllers.pickers.document.DocumentPickerActivity
import im.actor.sdk.databinding.SurveyChoiceEditFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.showSafe

class EditChoiceFragment : EntityFragment<SurveyModule, SurveyChoiceEditFragmentBinding>(
    ActorSDKMessenger.messenger().surveyModule, true
) {

    /**
     * Null or blank means add mode. The same test decides whether delete is shown and whether next
     * adds or updates.
     */
    private var choiceId: String? = null
    private lateinit var choice: Choice
    /**
     * Registered during construction, because the Activity Result API requires registration as
     * part of fragment initialization.
     */
    private val docDocumentPickerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            // Takes the first id of the RESULT long array. If the extra is missing, f_id becomes
            // null and the block below is skipped, so the button keeps its previous label.
            val uris = it.data?.getLongArrayExtra("RESULT")
            choice.f_id = uris?.first()

            // The label falls back to the attach hint when the module returns no document content
            // for the id.
            choice.f_id?.let { f_id ->
                binding.surveyChoiceAddFileBT.text = module.getDocumentContent(peer, f_id)?.name ?: getString(R.string.survey_question_attach_file_hint)
            }
        }
    }


    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        choiceId = requireActivity().intent.getStringExtra("PARAM_1")
        if (choiceId.isNullOrBlank()) {
            setTitle(R.string.survey_settings_add_choice)
            // A new choice gets a module-generated id with prefix "c" and an empty title.
            choice = Choice(
                module.generateId("c"),
                "",
                null,
                null
            )
        } else {
            setTitle(R.string.survey_settings_edit_choice)
            val cachedChoice = module.getTempChoice(choiceId!!)
            // Returning here leaves choice uninitialized, which is why onViewCreated checks
            // isInitialized.
            if (cachedChoice == null) {
                finishActivity()
                return
            }

            choice = cachedChoice
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SurveyChoiceEditFragmentBinding {
        return SurveyChoiceEditFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this guard, reading choice after a failed lookup would throw
        // UninitializedPropertyAccessException.
        if (!::choice.isInitialized) return

        binding.surveyChoiceTitleET.setText(choice.title)
        choice.f_id?.let {
            binding.surveyChoiceAddFileBT.text = module.getDocumentContent(peer, it)?.name ?: getString(R.string.survey_question_attach_file_hint)
        }
        binding.surveyChoiceAddFileBT.setOnClickListener {
            docDocumentPickerLauncher.launch(DocumentPickerActivity.createIntent(
                requireContext(),
                peer,
                "single"
            ))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Delete is offered only when an existing choice id was passed in.
        menu.findItem(R.id.delete).isVisible = !choiceId.isNullOrBlank()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        if (item.itemId == R.id.delete) {
            delete()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        // The title is copied into choice before the blank check, so a rejected blank title still
        // overwrites the in-memory title.
        choice.title = binding.surveyChoiceTitleET.text.toString()
        if (choice.title.isBlank()) {
            toast(R.string.title_is_empty)
            return
        }

        // The add-or-update choice repeats the mode test from onCreate.
        if (choiceId.isNullOrBlank()) {
            module.addTempChoice(choice)
        } else {
            module.updateTempChoice(choice)
        }
        finishActivity()
    }

    /**
     * The double-bang on choiceId depends on the delete item being visible only when choiceId is
     * not blank.
     */
    private fun delete() {
        AlertDialog.Builder(requireActivity())
            .setMessage(getString(R.string.survey_alert_delete_question))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _, _ ->
                module.deleteTempChoice(choiceId!!)
                // The activity closes only after the choice is removed, and cancelling the dialog
                // leaves both untouched.
                finishActivity()
            }
            .showSafe()
    }
}
