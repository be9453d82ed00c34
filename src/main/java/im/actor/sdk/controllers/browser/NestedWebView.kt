/*
 * Shares vertical touch drags with a nested-scrolling parent. Every NestedScrollingChild method
 * here delegates to NestedScrollingChildHelper. On each move the drag is first offered to the
 * parent, the WebView scrolls by what is left, and any part the page could not scroll is offered
 * back to the parent. When the parent scrolls, this view moves on screen. nestedOffsetY adds up
 * that shift, and each event is copied and offset by it so the WebView sees steady coordinates.
 * lastY and nestedOffsetY hold state across one gesture and are reset on ACTION_DOWN.
 */
package im.actor.sdk.controllers.browser

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat

/**
 * A WebView that takes part in nested scrolling, so a collapsing parent moves with the page.
 */
class NestedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr), NestedScrollingChild {

    private val childHelper = NestedScrollingChildHelper(this)
    /**
     * Out-arrays the helper fills: scrollOffset with how far this view moved in the window,
     * scrollConsumed with what the parent took. Index 1 is y.
     */
    private val scrollOffset = IntArray(2)
    private val scrollConsumed = IntArray(2)
    /**
     * The last touch y, corrected by this view's own movement, from which each move's delta is
     * taken.
     */
    private var lastY = 0
    /**
     * The total shift of this view in the window during the current gesture, added to every copied
     * event.
     */
    private var nestedOffsetY = 0

    init {
        isNestedScrollingEnabled = true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // A copy is offset and handed on, so the caller's event is left as it came. The copy is
        // recycled before returning.
        val event = MotionEvent.obtain(ev)
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0
        }
        event.offsetLocation(0f, nestedOffsetY.toFloat())
        val eventY = ev.y.toInt()
        val result: Boolean
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // A finger moving up gives a positive delta, which scrolls the content down: lastY
                // 500 and eventY 480 give 20.
                var deltaY = lastY - eventY
                // The parent scrolls first; the page gets what is left.
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    // Only the part the parent did not consume is left for the page; for example,
                    // deltaY 20 with the parent taking 8 leaves 12.
                    deltaY -= scrollConsumed[1]
                    event.offsetLocation(0f, (-scrollOffset[1]).toFloat())
                    nestedOffsetY += scrollOffset[1]
                }
                // Taking off the view's own movement keeps the next delta to the finger's travel
                // alone.
                lastY = eventY - scrollOffset[1]
                val oldY = scrollY
                result = super.onTouchEvent(event)
                // The amount the WebView actually scrolled. deltaY minus this is the unused part
                // offered to the parent: deltaY 12 with 5 scrolled leaves 7.
                val scrolledDeltaY = scrollY - oldY
                if (dispatchNestedScroll(0, scrolledDeltaY, 0, deltaY - scrolledDeltaY, scrollOffset)) {
                    event.offsetLocation(0f, scrollOffset[1].toFloat())
                    nestedOffsetY += scrollOffset[1]
                    lastY -= scrollOffset[1]
                }
            }
            MotionEvent.ACTION_DOWN -> {
                result = super.onTouchEvent(event)
                lastY = eventY
                // The vertical nested scroll starts on down, so a parent is found before the moves
                // that follow.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
            }
            else -> {
                result = super.onTouchEvent(event)
                // Up and cancel end the gesture's nested scroll. Other actions are only passed
                // through.
                if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) {
                    stopNestedScroll()
                }
            }
        }
        event.recycle()
        return result
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        // The flag lives in the helper, which checks it on every dispatch.
        childHelper.isNestedScrollingEnabled = enabled
    }

    override fun isNestedScrollingEnabled(): Boolean = childHelper.isNestedScrollingEnabled

    override fun startNestedScroll(axes: Int): Boolean = childHelper.startNestedScroll(axes)

    override fun stopNestedScroll() {
        childHelper.stopNestedScroll()
    }

    override fun hasNestedScrollingParent(): Boolean = childHelper.hasNestedScrollingParent()

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?
    ): Boolean = childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean =
        childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean =
        childHelper.dispatchNestedFling(velocityX, velocityY, consumed)

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean =
        childHelper.dispatchNestedPreFling(velocityX, velocityY)
}
