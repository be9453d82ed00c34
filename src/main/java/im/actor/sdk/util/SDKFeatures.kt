package im.actor.sdk.util

import android.content.pm.PackageManager
import im.actor.runtime.android.AndroidContext

/**
 * Features the app's build turns on. apiKey is the maps key (for static map pictures), read from
 * the manifest's com.google.android.geo.API_KEY; empty when the build sets none.
 */
object SDKFeatures {

    val apiKey: String
        get() = AndroidContext.getContext().let {
            it.packageManager.getApplicationInfo(it.packageName, PackageManager.GET_META_DATA)
                .metaData?.getString("com.google.android.geo.API_KEY")
        } ?: ""
}
