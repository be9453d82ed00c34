package im.actor.core.utils

/**
 * True when both lists hold the same elements, each as many times, in any order.
 */
fun <T> List<T>.deepEqualToIgnoreOrder(other: List<T>): Boolean =
    size == other.size && groupingBy { it }.eachCount() == other.groupingBy { it }.eachCount()

@JvmName("deepEqualToIgnoreOrderOf")
fun <T> deepEqualToIgnoreOrder(first: List<T>, second: List<T>): Boolean = first.deepEqualToIgnoreOrder(second)
