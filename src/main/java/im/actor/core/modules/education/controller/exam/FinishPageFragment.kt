package im.actor.core.modules.education.controller.exam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * A course exam's finish page (PARAM_1 the exam), shown once a submission is finished, on the
 * exam home's layout; its button closes it.
 */
class FinishPageFragment : EntityFragment<EducationModule, ExamHomeFragmentBinding>(messenger().educationModule, false) {

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ExamHomeFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.examTimerContainerLL.gone()
        binding.examStartPV.gone()
        binding.examStartBT.setText(R.string.exam_close)
        binding.examStartBT.setOnClickListener { finishActivity() }
        val examId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        ViewModelProvider(this)[EducationViewModel::class.java].getItemLive(peer, examId).observe(viewLifecycleOwner) { item ->
            val page = item?.ext?.let { Gson().fromJson(it, Exam.Ext::class.java).finish_page }
            val desc = page?.let { Gson().fromJson(it, Exam.ExamPage::class.java) }?.desc
            if (desc.isNullOrBlank()) {
                binding.examStartDescTV.gone()
                binding.examStartEmptyRootCV.visible()
                binding.examStartEmptyDescTV.setText(R.string.exam_finish_page_empty)
            } else {
                binding.examStartEmptyRootCV.gone()
                binding.examStartDescTV.visible()
                binding.examStartDescTV.text = desc
            }
        }
    }
}
