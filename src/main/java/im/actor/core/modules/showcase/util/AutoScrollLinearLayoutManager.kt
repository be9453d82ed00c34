/*
 * Moves the attached list forward by one item every five seconds, wrapping to the first item after
 * the last. A self-reposting runnable does the moving, and the window attach and detach callbacks
 * start and stop it.
 */
package im.actor.core.modules.showcase.util

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A LinearLayoutManager that moves its list on by one item every few seconds while it is attached,
 * back to the first after the last.
 */
class AutoScrollLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    private var recyclerView: RecyclerView? = null

    private val next = object : Runnable {
        override fun run() {
            val list = recyclerView ?: return
            if (itemCount > 1) {
                // The target is taken modulo itemCount. With 5 items and item 4 first visible, (4
                // + 1) % 5 = 0 scrolls back to the start.
                list.smoothScrollToPosition((findFirstVisibleItemPosition() + 1) % itemCount)
            }
            // The runnable posts itself again, so one post keeps the loop going until its
            // callbacks are removed.
            list.postDelayed(this, DELAY)
        }
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
        // Pending runs are cleared before posting, so a repeated attach never leaves two loops
        // running.
        view.removeCallbacks(next)
        view.postDelayed(next, DELAY)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        view.removeCallbacks(next)
        recyclerView = null
        super.onDetachedFromWindow(view, recycler)
    }

    companion object {
        private const val DELAY = 5000L
    }
}
