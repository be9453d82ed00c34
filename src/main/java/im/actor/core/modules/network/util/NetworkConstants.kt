package im.actor.core.modules.network.util

object NetworkConstants {
    const val FRAG_CALENDAR = 1
    const val FRAG_PERFORMANCE = 2
    const val FRAG_PERFORMANCE_PRESENTS = 3
    const val FRAG_NOTIFICATIONS = 4
    const val FRAG_INFO = 5
    const val FRAG_COLOR = 6
    const val FRAG_FEATURES = 7

    /**
     * The entries of a network's home that its admin may switch off.
     */
    enum class Features {
        CALENDAR, PERFORMANCE, NOTIFICATIONS
    }
}
