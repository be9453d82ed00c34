package im.actor.core.modules.exam.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * The exam's finish page, after a submission is finished, on the start page's layout; its button
 * closes it.
 */
class FinishPageFragment : EntityFragment<ExamModule, ExamHomeFragmentBinding>(messenger().examModule, false) {

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ExamHomeFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.examTimerContainerLL.gone()
        binding.examStartPV.gone()
        val desc = module.getSchema(peer).finish_page?.desc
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
    }
}
