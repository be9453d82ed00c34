/*
 * Creates one AnswerItemFragment per question for a ViewPager2 and gives each the submission id
 * and question id as arguments. Each item's submit callback disables the host's next and previous
 * buttons and forwards the request through submitCallback if the move stays in range. The loaded
 * callback enables the buttons again. Items report themselves through currentFragmentCallback, and
 * submitAnswer is sent to whichever fragment reported last.
 */
package im.actor.core.modules.survey.view.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import im.actor.core.entity.Peer
import im.actor.core.modules.survey.controller.AnswerFragment
import im.actor.core.modules.survey.controller.AnswerItemFragment
import im.actor.core.modules.survey.entity.Question

class AnswersPagerAdapter(
    val fragment: AnswerFragment,
    private val questions: ArrayList<Question>,
    private val submissionId: Long,
) : FragmentStateAdapter(fragment) {

    /**
     * The peer is read from the host activity's "chat_peer" extra, which defaults to 0, when the
     * adapter is built. requireActivity throws if the fragment is not attached.
     */
    val peer: Peer = Peer.fromUniqueId(fragment.requireActivity().intent.getLongExtra("chat_peer", 0))

    var current: AnswerItemFragment? = null
    var submitCallback: ((pos: Int, goNext: Boolean, timeIsOver: Boolean) -> Unit)? = null
    var questionsChangedByAnswer: ((questionId: Int) -> Unit)? = null

    override fun getItemCount(): Int = questions.size

    override fun createFragment(position: Int): Fragment {
        val answerItemFragment = AnswerItemFragment()

        // The binding is taken at creation time. If the host view is not bound it is null, and the
        // button updates below do nothing.
        val surveyAnswerBinding = if (fragment.isViewBounded) fragment.binding else null

        // When time is over, the callback fires at any position. Otherwise it fires only if the
        // target page exists. For example, goNext at the last position does not call
        // submitCallback.
        answerItemFragment.submitCallback = { goNext: Boolean, timeIsOver: Boolean ->
            // disable next/previous btns by fragment
            surveyAnswerBinding?.surveyAnswerNextQuestionBT?.isEnabled = false
            surveyAnswerBinding?.surveyAnswerPreviousQuestionBT?.isEnabled = false

            // pass btn click to fragment so we can upload answer if any in it
            if (timeIsOver)
                submitCallback?.invoke(position, goNext, true)
            else if (goNext) {
                // go to next only if position is not at end
                if (position + 1 < itemCount) submitCallback?.invoke(position, goNext, false)
            } else {
                // go to previous only if position is not at the start
                if (position - 1 >= 0) submitCallback?.invoke(position, goNext, false)
            }
        }

        answerItemFragment.currentFragmentCallback = { setCurrentFragment(it) }
        answerItemFragment.choiceAnswerLoadedCallback = {
            surveyAnswerBinding?.surveyAnswerNextQuestionBT?.isEnabled = true
            surveyAnswerBinding?.surveyAnswerPreviousQuestionBT?.isEnabled = true
        }
        answerItemFragment.answerChangeListener = { _, _ -> }

        // setup current question Id
        val bundle = Bundle()
        bundle.putLong("PARAM_2", submissionId)
        bundle.putString("PARAM_3", questions[position].id)
        answerItemFragment.arguments = bundle
        return answerItemFragment
    }

    /**
     * Item ids are the question id without the "q" prefix, so "q12" becomes 12. Both overrides
     * must derive ids the same way for FragmentStateAdapter to match its saved fragments. An id
     * that is not "q" plus digits throws NumberFormatException.
     */
    override fun containsItem(itemId: Long): Boolean =
        questions.any { it.id.removePrefix("q").toLong() == itemId }

    override fun getItemId(position: Int): Long =
        questions[position].id.removePrefix("q").toLong()

    private fun setCurrentFragment(fragment: AnswerItemFragment) {
        current = fragment
    }

    private fun removeQuestion(question: Question, position: Int) {
        questions.removeAll { it.id == question.id }
    }

    /**
     * A duplicate id is ignored. Sorting by the numeric id puts "q2" before "q10".
     */
    private fun addQuestion(question: Question, position: Int) {
        if (questions.all { it.id != question.id }) {
            questions.add(question)
            if (questions.size > 1)
                questions.sortBy { it.id.removePrefix("q").toLong() }
        }
    }


    /**
     * With no current fragment, this returns Unit and does nothing.
     */
    fun submitAnswer(goNext: Boolean, isFinish: Boolean = false, timeIsOver: Boolean = false) =
        current?.submitAnswer(goNext, isFinish, timeIsOver) ?: Unit

}
