package im.actor.core.modules.exam.view.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import im.actor.core.modules.exam.controller.AnswerFragment
import im.actor.core.modules.exam.controller.AnswerItemFragment
import im.actor.core.modules.exam.entity.Question

/**
 * One AnswerItemFragment a question of the submission; submitAnswer reaches the page on screen,
 * and submitCallback(position, goNext, isFinish) hears when its answer is saved.
 */
class AnswersPagerAdapter(
    val fragment: AnswerFragment,
    private val questions: List<Question>,
    private val submissionId: Long
) : FragmentStateAdapter(fragment) {

    var submitCallback: ((Int, Boolean, Boolean) -> Unit)? = null
    var current: AnswerItemFragment? = null

    override fun getItemCount() = questions.size

    override fun createFragment(position: Int): Fragment {
        val item = AnswerItemFragment()
        // Finishing is always handed on; a step only when its page exists.
        item.submitCallback = { goNext, isFinish ->
            // the buttons wait for the next page's answer to load
            setButtonsEnabled(false)
            if (isFinish || (if (goNext) position + 1 < itemCount else position > 0)) {
                submitCallback?.invoke(position, goNext, isFinish)
            }
        }
        item.currentFragmentCallback = { current = it }
        item.choiceAnswerLoadedCallback = {
            setButtonsEnabled(true)
            if (finishOnLoad) {
                finishOnLoad = false
                item.submitAnswer(true, true)
            }
        }
        item.arguments = Bundle().apply {
            putLong("PARAM_2", submissionId)
            putString("PARAM_3", questions[position].id)
        }
        return item
    }

    private var loaded = false
    private var finishOnLoad = false

    /**
     * Finishes through the page on screen, at once if its answer has loaded, else once it has.
     */
    fun finishWhenLoaded() {
        if (loaded) submitAnswer(true, true) else finishOnLoad = true
    }

    fun setButtonsEnabled(enabled: Boolean) {
        loaded = enabled
        if (fragment.isViewBounded) {
            fragment.binding.examAnswerNextQuestionBT.isEnabled = enabled
            fragment.binding.examAnswerPreviousQuestionBT.isEnabled = enabled
            fragment.binding.examAnswerFinishBT.isEnabled = enabled
        }
    }

    /**
     * Does nothing until a page has shown itself.
     */
    fun submitAnswer(goNext: Boolean, isFinish: Boolean = false) {
        current?.submitAnswer(goNext, isFinish)
    }
}
