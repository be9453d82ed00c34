package im.actor.runtime.android

import android.content.Context

/**
 * The application's Context for runtime code that has none of its own (storages, preferences,
 * formatters). The application sets it once at start, before anything reads it.
 */
object AndroidContext {

    private lateinit var context: Context

    @JvmStatic
    fun getContext(): Context {
        return context
    }

    @JvmStatic
    fun setContext(context: Context) {
        this.context = context
    }
}
