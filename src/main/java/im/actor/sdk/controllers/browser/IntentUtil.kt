package im.actor.sdk.controllers.browser

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

object IntentUtil {

    /**
     * Opens an "intent:" URL; when no app takes it, its browser_fallback_url, else the app's
     * store page. Throws when nothing can be opened.
     */
    fun intentScheme(context: Context, url: String) {
        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        if (intent.resolveActivity(context.packageManager) != null) {
            start(context, intent)
            return
        }
        val fallbackUrl = intent.getStringExtra("browser_fallback_url")
        if (!fallbackUrl.isNullOrEmpty()) {
            view(context, Uri.parse(fallbackUrl))
        } else {
            view(context, Uri.parse("market://details?id=" + intent.`package`))
        }
    }

    /**
     * Hands the uri (tel:, mailto:, market:, ...) to the app that views it; throws when there is
     * none.
     */
    fun view(context: Context, uri: Uri) {
        start(context, Intent(Intent.ACTION_VIEW, uri))
    }

    private fun start(context: Context, intent: Intent) {
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
