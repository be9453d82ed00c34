/*
 * Shows the exam's finish page by reusing the start page's layout. Its timer row holds the score
 * and its button closes the screen. The picture and description come from the schema's
 * finish_page. The score is loaded in a coroutine only when the module says finish results are
 * shown, using the submission named by the activity's PARAM_1 and the exam's questions.
 */
package im.actor.core.modules.exam.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.util.Formatter
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import kotlinx.coroutines.launch

/**
 * The exam's finish page, after my submission (PARAM_1) is finished, on the start page's layout:
 * its text and picture, and the submission's score where the exam shows it; its button closes it.
 */
class FinishPageFragment : EntityFragment<ExamModule, ExamHomeFragmentBinding>(messenger().examModule, false) {

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ExamHomeFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The timer row and picture start hidden. The row is shown again only to hold the score.
        binding.examTimerContainerLL.gone()
        binding.examStartPV.gone()
        val page = module.getSchema(peer).finish_page
        page?.f_id?.let { binding.examStartPV.setPhoto(peer, it, false) }
        val desc = page?.desc
        // A missing finish page or a blank description falls back to the empty-page text.
        if (desc.isNullOrBlank()) {
            binding.examStartDescTV.gone()
            binding.examStartEmptyDescTV.setText(R.string.exam_finish_page_empty)
        } else {
            binding.examStartEmptyRootCV.gone()
            binding.examStartDescTV.visible()
            binding.examStartDescTV.text = desc
        }
        binding.examStartBT.setText(R.string.exam_close)
        binding.examStartBT.setOnClickListener { finishActivity() }
        // When the exam hides finish results, the score row stays hidden and nothing is loaded.
        if (module.isFinishResultShown(peer)) {
            viewLifecycleOwner.lifecycleScope.launch {
                // A missing PARAM_1 reads as 0 and is looked up as submission id 0.
                val submission = module.getSubmission(peer, requireActivity().intent.getLongExtra("PARAM_1", 0))
                binding.examTimerContainerLL.visible()
                binding.examTimerDescTV.setText(R.string.exam_finish_score)
                binding.examTimerTV.text = Formatter.formatScore(requireContext(), submission, module.getQuestions(peer))
            }
        }
    }
}
