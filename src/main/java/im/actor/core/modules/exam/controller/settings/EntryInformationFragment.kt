/*
 * Shows the details of one exam submission as a read-only list. In `onCreate` it reads the
 * info-page JSON schema for the peer and the submission id from the intent. Once the view exists,
 * a coroutine loads the submission and merges the schema with the submission's info. It turns the
 * result into form elements, drops admin-only ones for viewers who cannot edit admins, and hands
 * the rest to an `EntryDetailsAdapter`. The options menu keeps none of the delete, next or edit
 * actions.
 */
package im.actor.core.modules.exam.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.adapter.EntryDetailsAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamInfoEntryDetailsBinding
import im.actor.sdk.util.ActorSDKMessenger

class EntryInformationFragment : EntityFragment<ExamModule, ExamInfoEntryDetailsBinding>(
    ActorSDKMessenger.messenger().examModule,
    true
) {

    private var schema: String? = null
    private var adapter: EntryDetailsAdapter? = null
    /**
     * Stays 0 when the intent carries no "PARAM_1" extra.
     */
    private var submissionId: Long = 0L
    private var fields: List<BaseFormElement<*>>? = null

    private var model: SubmissionModel? = null

    init {
        setTitle(R.string.exam_info_page)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Both values are read in `onCreate`, before `onViewCreated` starts the coroutine that
        // uses them.
        schema = module.getInfoPageJsonSchema(peer)
        submissionId = requireActivity().intent.getLongExtra("PARAM_1", 0L)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ExamInfoEntryDetailsBinding.inflate(layoutInflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Runs in the view lifecycle scope, so the work stops with the view; `model!!` below
            // throws if no submission is returned.
            model = module.getSubmission(peer, submissionId)
            // `fields` must be set here before `load()` runs, because `load()` dereferences it
            // with `!!`.
            fields = FormBuilder.extractElementFromJson(Formatter.mergeJson(schema, model!!.info))
            adapter = EntryDetailsAdapter(peer, groupVM.isCanEditAdmins.get(), null, load())
            binding.collection.adapter = adapter

            // Rebuilds the options menu after the data arrives.
            activity?.invalidateOptionsMenu()
        }

        changeElevationDuringScroll(binding.collection)
    }

    // Admin-only fields are shown only to users who can edit admins
    private fun load(): List<BaseFormElement<*>> {
        val filter = ArrayList<BaseFormElement<*>>()

        fields!!.forEach {
            // Example: for a viewer without admin rights and three fields, one of them admin-only,
            // two elements are kept.
            if (groupVM.isCanEditAdmins.get() || it.forAdmin().not()) {
                filter.add(it)
            }
        }
        return filter
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Hides the delete, next and edit items that the shared `entity_form` menu provides.
        menu.findItem(R.id.delete).isVisible = false
        menu.findItem(R.id.next).isVisible = false
        menu.findItem(R.id.edit).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }
}
