/*
 * Creates, configures, attaches and tears down WebViews. `addWebView` calls `newWebView`, which
 * sizes a `NestedWebView` to fill its parent and passes it through `setup`. `setup` applies
 * rendering, access, cache, zoom and script settings, and it finishes by setting a user agent from
 * `makeUserAgent`. `removeWebView` reverses `addWebView`: it detaches the view and destroys it.
 */
package im.actor.sdk.controllers.browser

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView

object WebViewHelper {
    fun addWebView(context: Context, parentView: ViewGroup): WebView {
        val webView = newWebView(context)
        parentView.addView(webView)
        return webView;
    }

    fun removeWebView(webView: WebView?) {
        // A null view is ignored. The chrome client is cleared and the view is removed from any
        // parent before `destroy`, because a WebView should be out of the view tree when it is
        // destroyed.
        webView?.apply {
            webChromeClient = null
            (parent as? ViewGroup)?.removeView(this)
            destroy()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun newWebView(context: Context): WebView {
        val webView = NestedWebView(context)
        webView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setup(context, webView)
        return webView
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setup(context: Context, webView: WebView) {
        webView.apply {
            // The calls in this block check the API level before using setters that exist only on
            // newer versions; `setAppCacheEnabled` is called only below R.
            with(this.settings) {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                // A scale of 0 leaves the initial zoom to the WebView's default.
                webView.setInitialScale(0)
                webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
                webView.isScrollbarFadingEnabled = true
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    webView.setRendererPriorityPolicy(
                        WebView.RENDERER_PRIORITY_BOUND,
                        true
                    )
                this.allowFileAccess = true
                this.allowContentAccess = true
                // General file and content access stays on, but scripts on file URLs cannot read
                // other files or other origins.
                this.allowFileAccessFromFileURLs = false
                this.allowUniversalAccessFromFileURLs = false
                this.blockNetworkImage = false
                this.blockNetworkLoads = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    this.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    this.safeBrowsingEnabled = true
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) this.disabledActionModeMenuItems =
                    WebSettings.MENU_ITEM_NONE
                this.javaScriptEnabled = true
                this.javaScriptCanOpenWindowsAutomatically = false
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
                    this.setAppCacheEnabled(false)
                // Pages are always loaded from the network and never from the HTTP cache.
                this.cacheMode = WebSettings.LOAD_NO_CACHE
                this.databaseEnabled = true
                this.domStorageEnabled = true
                this.loadsImagesAutomatically = true
                this.loadWithOverviewMode = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    this.offscreenPreRaster = false
                this.setSupportMultipleWindows(true)
                this.useWideViewPort = true
                this.setSupportZoom(true)
                // Pinch zoom works while the on-screen zoom buttons stay hidden.
                this.builtInZoomControls = true
                this.displayZoomControls = false
                this.textZoom = 100
                this.setGeolocationEnabled(true)
                this.defaultTextEncodingName = "utf-8"
                this.mediaPlaybackRequiresUserGesture = true
                this.setNeedInitialFocus(true)
                // This must come last among the settings, since `makeUserAgent` reads the view's
                // current user agent and appends to it.
                this.userAgentString = makeUserAgent(context, webView)
            }
        }
    }


    private fun makeUserAgent(context: Context, webView: WebView): String {
        // For example, a default agent ending in "Safari/537.36" with versionName "2.1" and
        // version code 42 becomes "… Safari/537.36 Shik/2.1.42".
        var userAgent = webView.settings.userAgentString
        val space = " "
        try {
            val versionName =
                context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName
            // `longVersionCode` is a Long, and `toInt` keeps only its low 32 bits. Before P the
            // older int `versionCode` is read instead.
            @Suppress("DEPRECATION") val number: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    0
                ).longVersionCode.toInt()
            } else context.getPackageManager()
                .getPackageInfo(context.getPackageName(), 0).versionCode
            // A space is added only when the default agent does not already end with one.
            userAgent += (if (userAgent.endsWith(space)) "" else space) + "Shik"
            userAgent += "/$versionName"
            userAgent += ".$number"

        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return userAgent
    }

}
