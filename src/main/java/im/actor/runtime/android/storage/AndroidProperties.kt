package im.actor.runtime.android.storage

/**
 * The app's preferences file, the one Storage.createPreferencesStorage() keeps the core's values
 * in (for example "updates_seq", the last applied updates sequence); the push service reads it
 * directly.
 */
class AndroidProperties {

    companion object {
        const val SHARED_PREF_NAME = "preferences"
    }
}
