/*
 * Shows one of two pages read from the survey schema: the start page, or the finish page when the
 * "finish" argument is set. Both pages fill the text and an optional document view from the
 * schema. Only the start page goes on to add the group's chat toolbar, wire the start button and,
 * for users who can edit admins, show a live submission count. The start button runs start() in a
 * coroutine tied to the view. It reads the schema and the stored submissions again, then either
 * resumes my open submission, refuses with a toast, or sends an empty submission before opening
 * the answer screen with its id.
 */
package im.actor.core.modules.survey.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.util.SurveyIntents
import im.actor.core.modules.survey.view.viewmodel.SurveyViewModel
import im.actor.core.util.RandomUtils
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.toolbar.ChatToolbarFragment
import im.actor.sdk.databinding.SurveyAnswerPageFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ActorSDKMessenger.myUid
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import kotlinx.coroutines.launch

/**
 * The survey's start page, the home of a built survey (with the start button, and for admins the
 * count of answers that opens them), or with "finish" its finish page once a submission is sent.
 */
class AnswerPageFragment : EntityFragment<SurveyModule, SurveyAnswerPageFragmentBinding>(
    ActorSDKMessenger.messenger().surveyModule, true
) {

    /**
     * False when there are no arguments or no such key, so a bare AnswerPageFragment() is the
     * start page; only finishPage() sets it.
     */
    private val isFinish get() = arguments?.getBoolean("finish") == true

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        SurveyAnswerPageFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val schema = module.getSchema(peer)
        val page = if (isFinish) schema.finish_page else schema.start_page
        // A missing or blank description falls back to a per-page resource string, so a page whose
        // desc is "  " shows the empty-page text.
        binding.surveyAnswerPageDescTV.text = page?.desc?.takeUnless { it.isBlank() }
            ?: getString(if (isFinish) R.string.survey_answer_finish_page_empty else R.string.survey_answer_start_page_empty)
        // The document view is made visible only when the page has an f_id; otherwise it keeps its
        // layout state.
        page?.f_id?.let {
            binding.surveyAnswerPageFV.visible()
            binding.surveyAnswerPageFV.setDocument(peer, it, false)
        }
        // The finish page returns here, so it gets no toolbar, no start button and no submissions
        // button.
        if (isFinish) {
            setTitle(R.string.survey_answer_page)
            binding.surveyAnswerPageStartBT.gone()
            return
        }
        // The home has the group's bar (its title opens the group's info and shortcuts)
        if (childFragmentManager.findFragmentByTag("toolbar") == null)
            childFragmentManager.beginTransaction().add(ChatToolbarFragment.create(peer, 0), "toolbar").commit()
        binding.surveyAnswerPageStartBT.setOnClickListener { start() }
        // The permission is read once when the view is created; the button is not hidden again if
        // it changes later.
        if (groupVM.isCanEditAdmins.get()) {
            binding.surveyAnswerPageSubmissionsBT.visible()
            // The view model is scoped to this fragment and observed with the view's lifecycle; a
            // null count is shown as 0.
            ViewModelProvider(this).get(SurveyViewModel::class.java).getSubmissionsCount(peer).observe(viewLifecycleOwner) {
                binding.surveyAnswerPageSubmissionsBT.text = getString(R.string.survey_submissions_count, LayoutUtil.formatNumber(it ?: 0))
            }
            binding.surveyAnswerPageSubmissionsBT.setOnClickListener {
                startActivity(SurveyIntents.openSubmissions(requireActivity()))
            }
        }
    }

    /**
     * Goes on with my unfinished submission, or starts a new one while the survey is open and my
     * submissions are under its limit (0 or none: no limit).
     */
    private fun start() {
        // The schema and submissions are read again on each tap, so the checks below use current
        // data and not what was loaded with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            val schema = module.getSchema(peer)
            // Status 0 is taken as unfinished here; when several are open, the first in the
            // module's list order wins.
            val mine = module.getSubmissions(peer).filter { it.senderId == myUid() }
            val open = mine.firstOrNull { it.status == 0 }
            when {
                // An open submission is resumed before the disabled and limit checks, so it can
                // still be finished after the survey closes or its limit is reached.
                open != null -> startActivity(SurveyIntents.openAnswer(requireActivity(), open.randomId))
                schema.disabled -> toast(R.string.survey_answer_disabled)
                (schema.submission_limit ?: 0) in 1..mine.size -> toast(R.string.survey_answer_submission_limit)
                else -> {
                    // Reached only below the limit: with submission_limit 2 and two of mine, 2 is
                    // in 1..2 and the toast shows; with one of mine, 2 is not in 1..1 and a new
                    // one starts; a limit of 0 or null is never in 1..n.
                    val rid = RandomUtils.nextRid()
                    // The empty submission is sent with status 0 and the current time, and the
                    // answer screen opens only from the then callback, with the same rid that was
                    // sent.
                    execute(module.submit(peer, rid, System.currentTimeMillis(), null, 0, emptyList(), null, false)).then {
                        startActivity(SurveyIntents.openAnswer(requireActivity(), rid))
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The factory that RouterActivity uses for its finish-page route.
         */
        fun finishPage() = AnswerPageFragment().apply { arguments = Bundle().apply { putBoolean("finish", true) } }
    }
}
