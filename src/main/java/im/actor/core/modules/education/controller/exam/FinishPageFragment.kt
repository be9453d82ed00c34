/*
 * Reuses the exam home layout for the finish page: its start button is relabelled to close and
 * finishes the activity. The exam item is observed live by PARAM_1, so each change re-parses the
 * ext and redraws the page through showPage. The empty-page text is passed for when the item, its
 * ext or its finish page is missing.
 */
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
import im.actor.sdk.databinding.EducationExamHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger

/**
 * A course exam's finish page (PARAM_1 the exam), shown once a submission is finished, on the
 * exam home's layout; its button closes it.
 */
class FinishPageFragment : EntityFragment<EducationModule, EducationExamHomeFragmentBinding>(messenger().educationModule, false) {

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        EducationExamHomeFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.eduExamHomeStartBT.setText(R.string.exam_close)
        binding.eduExamHomeStartBT.setOnClickListener { finishActivity() }
        // 0 when the extra is absent.
        val examId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        ViewModelProvider(this)[EducationViewModel::class.java].getItemLive(peer, examId).observe(viewLifecycleOwner) { item ->
            val ext = item?.ext?.let { Gson().fromJson(it, Exam.Ext::class.java) }
            showPage(binding, peer, ext?.finish_page, R.string.exam_finish_page_empty)
        }
    }
}
