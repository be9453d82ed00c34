package im.actor.core.modules.wallet.view.viewmodel

/**
 * A value a LiveData hands on once: getContentIfNotHandled gives it to the first observer that asks,
 * then null.
 */
class Event<out T>(private val content: T) {
    private var handled = false

    fun getContentIfNotHandled(): T? {
        if (handled) {
            return null
        }
        handled = true
        return content
    }
}
