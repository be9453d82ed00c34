/*
 * Lets the participant fill in the exam's info form for one submission and save it. onViewCreated
 * builds a FormBuilder from the module's info page JSON schema. The save button validates the
 * form, writes its JSON export into the submission's info and updates the submission. It then
 * routes on the submission's status, to the questions or to the finish page, and closes this
 * screen.
 */
package im.actor.core.modules.exam.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.util.ExamIntents
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamInfoFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The participant's info page (the exam's info form) for my submission (PARAM_1), saved into the
 * submission's info: before the questions when the schema puts the info first, else once the
 * submission is finished, before the finish page.
 */
class InfoFragment : EntityFragment<ExamModule, ExamInfoFragmentBinding>(messenger().examModule, true) {

    /**
     * Set in onViewCreated before the save button's listener is attached, so the listener can
     * always read it.
     */
    private lateinit var builder: FormBuilder

    init {
        setTitle(R.string.exam_info_page)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ExamInfoFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once so the save handler and the next screen use the same id; a missing extra gives
        // 0.
        val submissionId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        builder = FormBuilder.buildFromJson(requireContext(), binding.examInformationRV,
            module.getInfoPageJsonSchema(peer), false, true, false)
        builder.peer = peer
        builder.fragment = this
        binding.examInformationSaveBT.setText(R.string.exam_info_save)
        binding.examInformationSaveBT.setOnClickListener {
            // A form with any empty required field or any invalid field is refused with a toast,
            // and nothing is saved.
            if (builder.getEmptyRequiredElements(false).isNotEmpty() || builder.getNotValidElements(false).isNotEmpty()) {
                toast(R.string.exam_info_not_valid)
                return@setOnClickListener
            }
            // The submission is loaded inside the coroutine, after the click, so the info is
            // written onto its current stored state.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                val submission = module.getSubmission(peer, submissionId)
                // The whole form goes into the info column as one JSON string, replacing any
                // earlier info.
                submission.info = builder.exportToJson(false).toString()
                execute(module.updateSubmission(peer, submission, true)).then {
                    // Status 0, not yet finished, continues to the questions. A finished
                    // submission goes to the finish page only if the exam shows one. This screen
                    // closes in every case.
                    if (submission.status == 0) {
                        startActivity(ExamIntents.openAnswer(requireActivity(), submissionId))
                    } else if (module.isFinishPageShown(peer)) {
                        startActivity(ExamIntents.openFinishPage(requireActivity(), submissionId))
                    }
                    finishActivity()
                }
            }
        }
    }
}
