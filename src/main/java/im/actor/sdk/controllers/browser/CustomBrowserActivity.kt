/*
 * Builds the intent for an in-app browser and hosts the browser fragment that shows the page.
 * `launch` puts the URL, an optional title and any headers, written as one JSON object string,
 * into intent extras under the companion's keys. The activity passes back presses to the fragment
 * first and falls back to the default behavior when the fragment does not handle them.
 */
package im.actor.sdk.controllers.browser

import android.content.Context
import android.content.Intent
import android.os.Bundle
import im.actor.runtime.json.JSONObject
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity

class CustomBrowserActivity : BaseFragmentActivity() {

    companion object {
        const val URL = "url"
        const val HEADERS = "headers"
        const val TITLE = "title"
        const val GROUP_ID = "group_id"

        /**
         * It only builds and returns the `Intent`; the caller must start it.
         */
        fun launch(
            context: Context,
            url: String,
            headersMap: Map<String, String>? = null,
            title: String? = null
        ): Intent {
            var headers: String? = null
            // A null or empty map leaves `headers` null, so no HEADERS extra is added. For
            // example, {"A":"1"} is stored as the JSON string {"A":"1"}.
            if (!headersMap.isNullOrEmpty()) {
                val json = JSONObject()
                for (key in headersMap.keys) {
                    json.put(key, headersMap[key])
                }
                headers = json.toString()
            }

            val intent = Intent(context, CustomBrowserActivity::class.java)
            intent.putExtra(URL, url)
            if (!headers.isNullOrEmpty())
                intent.putExtra(HEADERS, headers)
            if (title != null) {
                intent.putExtra(TITLE, title)
            }
            return intent
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCanSwipe(false)

        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on the first creation.
        if (savedInstanceState == null) {
            val fragment = CustomBrowserFragment()
            showFragment(fragment, false)
        }
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.content_frame)
        if (currentFragment is CustomBrowserFragment) {
            // A `false` result means the fragment did not use the press, so the default back
            // handling runs.
            if (!currentFragment.onBackPressed()) {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

}
