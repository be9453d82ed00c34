/*
 * Builds the About screen from four parts: a logo that shows version info on repeated taps, a
 * version line, a text block loaded over HTTP and rendered as markdown with links and smiles, and
 * an app link taken from resources. Everything is wired in onViewCreated. The HTTP callbacks post
 * back to the main thread and either fill and show the about text or hide it. tapCounter is the
 * only state kept across clicks, and it lasts as long as the fragment instance.
 */
package im.actor.sdk.controllers.activity.about

import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import im.actor.runtime.HTTP
import im.actor.runtime.Runtime
import im.actor.runtime.http.HTTPCallback
import im.actor.runtime.http.HTTPError
import im.actor.runtime.http.HTTPResponse
import im.actor.sdk.BuildConfig
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentAboutBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.UpdateManager
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.emoji.smiles.Smiles
import im.actor.sdk.view.markdown.AndroidMarkdown

import java.nio.charset.Charset

class AboutTabFragment : BaseViewBindingFragment<FragmentAboutBinding>() {

    /**
     * The counter starts at 1, so the fourth tap makes it 5 and shows the first toast. Every later
     * tap shows the toast again, and the nineteenth tap reaches 20. It is never reset.
     */
    private var tapCounter = 1

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setTitle(R.string.app_name)
    }

    /**
     * The layout is inflated with attachToParent false, so the fragment framework adds the root
     * view itself.
     */
    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentAboutBinding = FragmentAboutBinding.inflate(layoutInflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = getBinding()

        with(binding) {
            // Repeated taps on the logo show build info; the 20th tap forces a crash
            aboutLogoIV.setOnClickListener {
                tapCounter++
                if (tapCounter >= 5) {
                    // The toast joins versionName and a version code. On API 28 and later it uses
                    // longVersionCode cut to Int, and below that the older versionCode.
                    toast("none - " +
                            requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName +
                            " - " +
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).longVersionCode.toInt()
                            } else {
                                requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionCode
                            }
                    )
                    // The check uses ==, so only the exact value 20 throws, and nothing in the
                    // listener catches the exception.
                    if (tapCounter == 20) {
                        throwFirebaseForceCrash()
                    }
                }
            }
            with(aboutVersionTV) {
                typeface = Fonts.bold()
                // The version from UpdateManager goes through LayoutUtil.formatNumber before it is
                // shown.
                text = "${getString(R.string.version)} ${LayoutUtil.formatNumber(UpdateManager.getAppVersion(requireContext()))}"
            }
            // With a language named EN this yields CONSOLE +
            // "/openapi/v1/whiteBrand/about?lang=en".
            val url =
                BuildConfig.CONSOLE + "/openapi/v1/whiteBrand/about?lang=" +
                LayoutUtil.getLanguage().name.lowercase()

            val headers = mapOf<String, String>(
                "white-brand-id" to "WHITE_BRAND_ID"
            )

            HTTP.getMethod(url, object : HTTPCallback {
                override fun onResponse(response: HTTPResponse) {
                    Runtime.postToMainThread {
                        // The callback returns early when context is null, meaning the fragment is
                        // detached, because markdown processing needs a context.
                        val ctx = context ?: return@postToMainThread
                        val s =
                            String(response.content, Charset.forName("UTF-8"))
                        var spannable: Spannable = SpannableString(s)
                        // When processText returns null, the raw UTF-8 text is shown as is.
                        AndroidMarkdown.processText(ctx, s)?.let {
                            spannable = it
                        }
                        spannable?.let {
                            // Links are added in place before smiles replace text. The view is
                            // then made visible, which undoes any earlier hiding.
                            Linkify.addLinks(it, Linkify.ALL)
                            with(binding) {
                                val smiles = SpannableString(
                                    Smiles.replaceSmile(
                                        it,
                                        aboutTextTV.paint.fontMetricsInt
                                    )
                                )
                                with(aboutTextTV) {
                                    text = smiles
                                    visible()
                                }
                            }
                        }
                    }
                }

                override fun onFailure(error: HTTPError) {
                    Runtime.postToMainThread {
                        with(binding) {
                            // On failure the about block is removed from the layout instead of
                            // showing an error message.
                            aboutTextTV.gone()
                        }
                    }
                }
            }, headers)

            with(aboutTextTV) {
                // This makes links in the fetched about text tappable once the text is set.
                movementMethod = LinkMovementMethod.getInstance()
            }

            val url2 = getString(R.string.app_url)
            var spannable: Spannable = SpannableString(url2)
            // Only links are processed in the resource URL string, and the plain string is kept if
            // that call returns null. Linkify.WEB_URLS then also marks any bare web addresses.
            AndroidMarkdown.processOnlyLinks(requireContext(), url2)?.let {
                spannable = it
            }
            Linkify.addLinks(spannable, Linkify.WEB_URLS)
            with(aboutUrlTV) {
                text = spannable
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    /**
     * Throws an unchecked RuntimeException from the click listener. Nothing here catches it, so it
     * leaves the listener uncaught.
     */
    private fun throwFirebaseForceCrash() {
        throw RuntimeException("Force a crash to enable Firebase Crashlytics")
    }
}
