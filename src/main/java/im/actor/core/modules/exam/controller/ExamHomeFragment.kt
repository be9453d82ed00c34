package im.actor.core.modules.exam.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.util.ExamIntents
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * The exam's home: its start page, and the button that starts a submission of mine and shows my
 * submissions.
 */
class ExamHomeFragment : EntityFragment<ExamModule, ExamHomeFragmentBinding>(messenger().examModule, true) {

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ExamHomeFragmentBinding {
        return ExamHomeFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.examTimerContainerLL.gone()
        val page = module.getSchema(peer).start_page
        if (page?.desc.isNullOrBlank()) {
            binding.examStartDescTV.gone()
            binding.examStartEmptyRootCV.visible()
            binding.examStartEmptyDescTV.setText(R.string.exam_start_page_empty)
        } else {
            binding.examStartEmptyRootCV.gone()
            binding.examStartDescTV.visible()
            binding.examStartDescTV.text = page!!.desc
        }
        binding.examStartPV.gone()
        binding.examStartBT.setText(R.string.exam_start)
        binding.examStartBT.setOnClickListener {
            execute(module.startSubmission(peer)).then {
                startActivity(ExamIntents.openSubmissions(requireActivity(), true))
            }
        }
    }
}
