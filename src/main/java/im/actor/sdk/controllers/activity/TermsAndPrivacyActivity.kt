/*
 * Shows either the terms and conditions or the privacy text, chosen by the boolean extra
 * "isTerms", fetched over HTTP and rendered as markdown with links and smiles. onCreate sets the
 * title and wires pull-to-refresh so that each refresh, like the first load, goes through
 * fetchData. fetchData either shows the connection error at once or issues a GET whose callbacks
 * post back to the main thread, where the spinner is stopped and the text view filled. The binding
 * from getBinding is the shared state that both callbacks write into.
 */
package im.actor.sdk.controllers.activity

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.Gravity
import android.view.LayoutInflater

import im.actor.runtime.HTTP
import im.actor.runtime.Runtime
import im.actor.runtime.http.HTTPCallback
import im.actor.runtime.http.HTTPError
import im.actor.runtime.http.HTTPResponse
import im.actor.sdk.BuildConfig
import im.actor.sdk.R
import im.actor.sdk.databinding.ActivityTermsPrivacyBinding
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.view.emoji.smiles.Smiles
import im.actor.sdk.view.markdown.AndroidMarkdown

import java.nio.charset.Charset

class TermsAndPrivacyActivity : BaseViewBindingActivity<ActivityTermsPrivacyBinding>() {

    /**
     * Inflates the terms/privacy layout without a parent view.
     */
    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        savedInstanceState: Bundle?
    ): ActivityTermsPrivacyBinding = ActivityTermsPrivacyBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A missing extra falls back to true, so the terms page is the default.
        val isTerms = intent.getBooleanExtra("isTerms", true)
        setTitle(
            if (isTerms) R.string.terms_conditions
            else R.string.privacy
        )
        val binding = getBinding()

        with(binding) {
            // Links added later by Linkify can only be tapped once this movement method is set.
            termsPrivacyTextTV.movementMethod = LinkMovementMethod.getInstance()
            // The spinner is shown before the first request, and every branch of fetchData turns
            // it off again.
            termsPrivacyContainerSRL.isRefreshing = true
            termsPrivacyContainerSRL.setOnRefreshListener {
                fetchData(isTerms)
            }
            fetchData(isTerms)
        }
    }

    /**
     * When GlobalUtils.isConnecting returns true, no request is made and the centered error text
     * is shown. Otherwise the URL is built; for terms with a language named EN it is CONSOLE +
     * "/openapi/v1/whiteBrand/termsAndConditions?lang=en".
     */
    private fun fetchData(isTerm: Boolean) {
        val binding = getBinding()
        if (GlobalUtils.isConnecting()) {
            with(binding) {
                termsPrivacyContainerSRL.isRefreshing = false
                with(termsPrivacyTextTV) {
                    text = getString(R.string.error_connection)
                    gravity = Gravity.CENTER
                }
            }
        } else {
            val url =
                BuildConfig.CONSOLE + "/openapi/v1/whiteBrand/" +
                "${if (isTerm) "termsAndConditions" else "privacy"}?lang=" +
                LayoutUtil.getLanguage().name.lowercase()

            // This header is sent with the GET, and its value is passed exactly as written.
            val headers = mapOf<String, String>(
                "white-brand-id" to "WHITE_BRAND_ID"
            )

            HTTP.getMethod(
                url,
                object : HTTPCallback {
                    override fun onResponse(response: HTTPResponse) {
                        // View changes are posted to the main thread because the callback is not
                        // assumed to run there.
                        Runtime.postToMainThread {
                            val s =
                                String(response.content, Charset.forName("UTF-8"))
                            binding.termsPrivacyContainerSRL.isRefreshing = false
                            // Plain text is kept as the fallback when AndroidMarkdown.processText
                            // returns null.
                            var spannable: Spannable = SpannableString(s)
                            AndroidMarkdown.processText(
                                this@TermsAndPrivacyActivity,
                                s
                            )?.let {
                                spannable = it
                            }
                            spannable?.let {
                                // Web, email and phone links are added in place on the spannable
                                // before smiles are substituted.
                                Linkify.addLinks(it, Linkify.ALL)
                                with(binding) {
                                    // Smiles are sized from the text view's current font metrics.
                                    val smiles = SpannableString(
                                        Smiles.replaceSmile(
                                            it,
                                            termsPrivacyTextTV.paint.fontMetricsInt
                                        )
                                    )
                                    with(termsPrivacyTextTV) {
                                        text = smiles
                                        // Gravity is reset to START because the error path leaves
                                        // it at CENTER.
                                        gravity = Gravity.START
                                    }
                                }
                            }
                        }
                    }

                    // This shows the same centered error as the offline branch, and a later
                    // successful refresh replaces it with the content.
                    override fun onFailure(error: HTTPError) {
                        Runtime.postToMainThread {
                            with(binding) {
                                termsPrivacyContainerSRL.isRefreshing = false
                                with(termsPrivacyTextTV) {
                                    text = getString(R.string.error_connection)
                                    gravity = Gravity.CENTER
                                }
                            }
                        }
                    }
                },
                headers
            )
        }
    }
}
