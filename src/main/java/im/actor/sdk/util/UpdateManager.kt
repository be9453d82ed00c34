package im.actor.sdk.util

import android.content.Context

/**
 * Stand-in for the app's update service (an app-store check). It knows the installed version and
 * the update last found; the stand-in store has none, so no update is offered.
 */
class UpdateManager(private val context: Context) {

    /**
     * Asks the store for a newer version; force asks even when it was asked lately.
     */
    fun checkUpdates(force: Boolean) {
        // The stand-in store offers nothing newer than what is installed
        availableUpdate = null
    }

    /**
     * A version the store offers, and the changes of each version since the installed one.
     */
    class AppUpdate(
        @JvmField val version: String,
        @JvmField val versionCode: Long,
        @JvmField val changes: List<AppUpdateChanges>
    ) {
        fun isNewer(context: Context): Boolean = versionCode > getAppVersionCode(context)
    }

    class AppUpdateChanges(
        @JvmField val version: String,
        @JvmField val changes: String?,
        @JvmField val changesFa: String?
    )

    companion object {

        private const val PREF_NAME = "update"

        @Volatile
        private var availableUpdate: AppUpdate? = null

        @JvmStatic
        fun getAppVersion(context: Context): String =
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

        @Suppress("DEPRECATION")
        private fun getAppVersionCode(context: Context): Long =
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toLong()

        @JvmStatic
        fun getAvailableUpdateOrNull(): AppUpdate? = availableUpdate

        /**
         * True when the changes of appUpdate were not shown yet for the installed version.
         */
        @JvmStatic
        fun needShowChangesDialog(context: Context, appUpdate: AppUpdate): Boolean =
            appUpdate.changes.isNotEmpty() &&
                    context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                        .getString("last_version", null) != getAppVersion(context)

        @JvmStatic
        fun setLastVersion(context: Context) {
            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString("last_version", getAppVersion(context))
                .apply()
        }
    }
}
