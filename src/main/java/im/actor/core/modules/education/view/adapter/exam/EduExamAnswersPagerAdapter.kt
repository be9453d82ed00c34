/*
 * Supplies one ExamAnswerItemFragment page per question to a ViewPager2, handing each page the
 * submission id and its question's randomId as arguments. When a page asks to submit, the adapter
 * disables the host fragment's next and previous buttons, drops moves that would run past either
 * end, and forwards the page position and direction to submitCallback. Pages register themselves
 * through currentFragmentCallback, so submitAnswer reaches whichever page did so last. When a page
 * reports its answer loaded, the buttons are enabled again after a short delay.
 */
package im.actor.core.modules.education.view.adapter.exam

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter

import im.actor.core.modules.education.controller.exam.ExamAnswerFragment
import im.actor.core.modules.education.controller.exam.ExamAnswerItemFragment
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EduExamAnswersPagerAdapter(val fragment: ExamAnswerFragment,
                                 private val questions: List<EduExamQuestionModel>,
                                 private val submissionId: Long) : FragmentStateAdapter(fragment) {

    /**
     * Receives the page position, whether to move forward, and whether the exam is being finished.
     */
    var submitCallback: ((Int, Boolean, Boolean) -> Unit)? = null
    /**
     * Stays null until a page calls currentFragmentCallback; until then submitAnswer does nothing.
     */
    var current: ExamAnswerItemFragment? = null

    private fun setCurrentFragment(item: ExamAnswerItemFragment?) {
        current = item
    }

    override fun getItemCount(): Int {
        return questions.size
    }

    override fun createFragment(position: Int): Fragment {
        val fragment: ExamAnswerItemFragment = ExamAnswerItemFragment()
        // With 5 questions, going forward from position 4 fails 4 + 1 < 5 and going back from
        // position 0 fails 0 - 1 >= 0, so neither is forwarded; a finish request is always
        // forwarded whatever the position.
        fragment.submitCallback = { goNext, isFinish ->
            // Navigation buttons stay disabled until the next answer has loaded
            if (this.fragment.isViewBounded) {
                this.fragment.binding.eduExamAnswerNextQuestionBT.isEnabled = false
                this.fragment.binding.eduExamAnswerPreviousQuestionBT.isEnabled = false
            }
            if (isFinish)
                submitCallback?.let { it(position, goNext, true) }
            else {
                if (goNext) {
                    if (position + 1 < itemCount) {
                        submitCallback?.let { it(position, goNext, false) }
                    }
                } else {
                    if (position - 1 >= 0) {
                        submitCallback?.let { it(position, goNext, false) }
                    }
                }
            }
        }
        fragment.currentFragmentCallback = {
            setCurrentFragment(it)
        }
        // Runs on the main thread in the page's view lifecycle scope, checks again that the host
        // view still exists, then enables both buttons 100 ms later.
        fragment.choiceAnswerLoadedCallback = {
            fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                if (this@EduExamAnswersPagerAdapter.fragment.isViewBounded) {
                    this@EduExamAnswersPagerAdapter.fragment.binding.eduExamAnswerNextQuestionBT.postDelayed({
                        this@EduExamAnswersPagerAdapter.fragment.binding.eduExamAnswerNextQuestionBT.isEnabled = true
                        this@EduExamAnswersPagerAdapter.fragment.binding.eduExamAnswerPreviousQuestionBT.isEnabled = true
                    }, 100)
                }
            }
        }
        // The page reads the submission id and the question's randomId back from these keys.
        val bundle = Bundle()
        bundle.putLong("PARAM_2", submissionId)
        bundle.putLong("PARAM_3", questions[position].randomId)
        fragment.arguments = bundle
        return fragment
    }

    /**
     * The page's own submitCallback then routes the request back through the lambda set in
     * createFragment.
     */
    fun submitAnswer(goNext: Boolean, isFinish: Boolean = false){
        current?.submitAnswer(goNext, isFinish)
    }
}
