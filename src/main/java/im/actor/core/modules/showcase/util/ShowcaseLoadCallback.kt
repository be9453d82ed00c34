package im.actor.core.modules.showcase.util

/**
 * Hears a showcase load (ShowcaseModule.loadShowcase). cancelFunction stops the load.
 */
interface ShowcaseLoadCallback {

    fun onProgress(max: Int?, value: Int?, cancelFunction: (Unit) -> Unit)

    fun onComplete()

    fun onCancelled()

    fun onFailed()
}
