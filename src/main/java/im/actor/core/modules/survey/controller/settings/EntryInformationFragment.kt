/*
 * Shows the details of one survey submission. onCreate reads the info-page schema for the peer and
 * the submission id from the hosting activity's intent. onViewCreated then loads the submission in
 * a coroutine, merges its info into that schema, turns the merged JSON into form elements and
 * gives a filtered list to an adapter on the collection view. load needs fields to be set first,
 * so it runs only inside that coroutine after extraction. The options menu is inflated with
 * delete, next and edit all hidden.
 */
package im.actor.core.modules.survey.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.adapter.EntryDetailsAdapter
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.storage.SubmissionModel
import im.actor.sdk.R
import im.actor.sdk.databinding.SurveyInfoEntryDetailsBinding
import im.actor.sdk.util.ActorSDKMessenger

import kotlinx.coroutines.launch

class EntryInformationFragment :
    EntityFragment<SurveyModule, SurveyInfoEntryDetailsBinding>(ActorSDKMessenger.messenger().surveyModule, true) {

    /**
     * Info-page JSON schema for the peer; it must be set in onCreate before the coroutine in
     * onViewCreated merges it.
     */
    private lateinit var schema: String
    private var submissionId: Long = 0
    private lateinit var model: SubmissionModel
    private var fields: List<BaseFormElement<*>> ?= null
    private var adapter: EntryDetailsAdapter ?= null

    init {
        setTitle(R.string.survey_info_page)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        schema = module.getInfoPageJsonSchema(peer)
        // A missing extra leaves the id at 0, and that 0 is still passed to getSubmission.
        submissionId = requireActivity().intent.getLongExtra("PARAM_1", 0 )
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SurveyInfoEntryDetailsBinding {
        return SurveyInfoEntryDetailsBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launch {

            // model must be assigned here because the mergeJson call below reads model.info.
            model = module.getSubmission(peer, submissionId)
            // fields stays null until this extraction finishes, and load dereferences it with !!.
            fields = FormBuilder.extractElementFromJson(
                Formatter.mergeJson(
                    schema,
                    model.info
                )
            )
            // The adapter receives the same admin-edit flag that load uses, alongside the already
            // filtered list.
            adapter = EntryDetailsAdapter(peer, groupVM.isCanEditAdmins.get(), null, load())
            binding.collection.adapter = adapter
            // Rebuilds the options menu once the data has arrived.
            activity?.invalidateOptionsMenu()
        }
    }

    // Admin-only fields are hidden from users who cannot edit admins
    private fun load(): List<BaseFormElement<*>> {
        // Example: with three fields of which one is forAdmin and a user who cannot edit admins,
        // this list ends with two elements in their original order.
        val finalFields = mutableListOf<BaseFormElement<*>>()
        fields!!.forEach {
            if (!groupVM.isCanEditAdmins.get()) {
                if (it.forAdmin()) {
                    // Skips only this element; the loop goes on with the next one.
                    return@forEach
                }
            }
            finalFields.add(it)
        }
        return finalFields
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        menu.findItem(R.id.delete).setVisible(false)
        menu.findItem(R.id.next).setVisible(false)
        menu.findItem(R.id.edit).setVisible(false)
        super.onCreateOptionsMenu(menu, inflater)
    }
}
