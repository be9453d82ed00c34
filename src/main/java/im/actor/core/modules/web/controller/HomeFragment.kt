/*
 * Shows a web channel's home screen. When no URL is set, it shows a splash image and, for editors,
 * a button that sets the URL. When a URL is set, it shows an embedded browser that loads that URL.
 * onCreate reads the attributes once, and bindView draws them after the view exists. While the
 * fragment is resumed, each change to the group's extensions rereads the attributes and reruns
 * bindView only if they differ. Back presses are offered to the embedded browser first.
 */
package im.actor.core.modules.web.controller

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources

import im.actor.core.api.ApiMapValue
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.web.WebModule
import im.actor.core.modules.web.entity.UrlAttributes
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.activity.help.controllers.HelpIntents
import im.actor.sdk.controllers.browser.CustomBrowserFragment
import im.actor.sdk.controllers.tools.JoinLinkUtil
import im.actor.sdk.databinding.WebHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class HomeFragment : EntityFragment<WebModule, WebHomeFragmentBinding>(ActorSDKMessenger.messenger().webModule, false) {

    /**
     * This is set only when a URL is shown; while it is null, onBackPressed reports false.
     */
    private var browserFragment: CustomBrowserFragment? = null
    /**
     * Makes the body of showTour run once per fragment instance, even though onResume calls it on
     * every resume.
     */
    private var tourShown = false
    /**
     * Holds the attributes last drawn, so an extension update whose attributes are equal does not
     * reload the browser.
     */
    private var urlAttributes: UrlAttributes? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        urlAttributes = module.getUrlAttributes(peer)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): WebHomeFragmentBinding {
        return WebHomeFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.webChannelSplashIV.setImageDrawable(
            AppCompatResources.getDrawable(
                requireContext(),
                if (Brand.isOfficial()) R.drawable.official_empty_web else R.drawable.ic_logo_web
            )
        )

        binding.webChannelSetUrlEFB.setOnClickListener {
            WebEditUrlFragment.create(peer).show(childFragmentManager, "WebEditUrlFragment")
        }

        bindView()
    }

    private fun bindView() {
        // isNullOrBlank covers three cases: no attributes, a null url, and a blank url.
        if (urlAttributes?.url.isNullOrBlank()) {
            binding.webChannelSplashIV.visible()
            binding.webChannelContentFL.gone()
            // Only users who can edit admins get the set-URL button.
            if (groupVM.isCanEditAdmins.get()) {
                binding.webChannelSetUrlEFB.visible()
            }
        } else {
            binding.webChannelSplashIV.gone()
            binding.webChannelContentFL.visible()
            binding.webChannelSetUrlEFB.gone()
            // Query parameters passed to the hosting activity are forwarded to the page. When a
            // key has several values, only the last one is appended. For example, values [1, 2]
            // for "a" add a=2. appendQueryParameter adds to any matching parameter already in the
            // URL, so a URL with a=0 becomes a=0&a=2.
            val queryParams = activity?.intent?.getStringExtra("extra_params")
            val params = JoinLinkUtil.parseQueryString(queryParams)
            val urlToLoad = Uri.parse(urlAttributes!!.url).buildUpon().apply {
                if (!params.isNullOrEmpty()){
                    for ((key, value) in params) {
                        appendQueryParameter(key, value.last())
                    }
                }
            }.build().toString()
            // A new browser fragment replaces any earlier one in the container, so a changed URL
            // loads from scratch.
            browserFragment = CustomBrowserFragment()
            browserFragment?.arguments = Bundle().apply {
                putString("url", urlToLoad)
                putInt("group_id", groupVM.id)
            }
            childFragmentManager.beginTransaction()
                .replace(R.id.webChannelContentFL, browserFragment!!)
                .commit()

        }
    }

    override fun onResume() {
        super.onResume()
        showTour()
        // The callback ignores the ext argument and rereads the attributes through the module. It
        // relies on the equality of UrlAttributes to skip updates that change nothing.
        bind(groupVM.getExt()) { ext: ApiMapValue? ->
            module.getUrlAttributes(peer).let {
                if(urlAttributes != it) {
                    urlAttributes = it
                    bindView()
                }
            }
        }
    }

    private fun showTour() {
        if (!tourShown) {
            tourShown = true
            if (groupVM.isCanEditAdmins.get()) {
            }
        }
    }

    /**
     * The help item stays hidden for brands without help.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.web_help)?.let {
            it.isVisible = Brand.hasHelp()
        }
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Returns true for every item, not only the help item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.web_help) {
            if (Brand.isOfficial()) {
                AnalyticsEvents.Help.subsystemOpenHelp(GroupType.WEBCHANNEL.name)
                HelpIntents.openSubSystemHelp(activity, GroupType.WEBCHANNEL)
            } else {
                toast(R.string.coming_soon)
            }
        }
        return true
    }

    /**
     * Returns false when no browser was created. Otherwise it returns whatever the browser reports
     * about consuming the back press.
     */
    fun onBackPressed(): Boolean {
        return browserFragment?.onBackPressed() == true
    }
}
