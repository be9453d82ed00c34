package im.actor.sdk.util

import java.util.concurrent.atomic.AtomicInteger

/**
 * A count of the work tests must wait for: screens add one while they load and take it away when
 * done, so a test waits until the count is back to zero.
 */
object TestUtils {

    private val busy = AtomicInteger(0)

    @JvmStatic
    fun espressoIdlingIncrement() {
        busy.incrementAndGet()
    }

    @JvmStatic
    fun espressoIdlingDecrement() {
        // Never below zero, so an unmatched decrement does not hide later work
        busy.updateAndGet { if (it > 0) it - 1 else 0 }
    }

    @JvmStatic
    fun isIdle(): Boolean = busy.get() == 0
}
