/*
 * Hosts a WebView browser screen that opens a URL, with optional extra request headers and a
 * title, taken from the fragment arguments or else from the hosting activity's intent. Page events
 * go to a custom WebViewClient, which handles navigation, external schemes, SSL prompts and error
 * logging, and to a custom WebChromeClient, which handles the title, progress bar, alerts,
 * fullscreen video and popup windows. A JavaScript bridge exposes native calls to the page. When
 * the page asks for file uploads, downloads, geolocation, camera or microphone and a runtime
 * permission is missing, a disclosure activity is shown first, and the pending callback or
 * download details wait in fragment fields until the matching activity-result launcher runs. Back
 * presses close an open popup before using the main history, and teardown hands the WebView back
 * to WebViewHelper.
 */
package im.actor.sdk.controllers.browser

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.DownloadListener
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.google.gson.Gson

import de.andycandy.android.bridge.Bridge
import de.andycandy.android.bridge.CallType
import de.andycandy.android.bridge.DefaultJSInterface
import de.andycandy.android.bridge.NativeCall
import de.andycandy.android.bridge.Promise

import im.actor.core.network.RpcException
import im.actor.runtime.Log
import im.actor.runtime.Runtime
import im.actor.runtime.json.JSONObject
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.controllers.pickers.file.FilePickerViewBindingActivity
import im.actor.sdk.databinding.FragmentCustomBrowserBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.invisible
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import im.actor.sdk.util.LayoutUtil

import java.io.File
import java.net.URLDecoder
import java.security.InvalidParameterException
import java.util.Collections

/**
 * Lifecycle order: onCreate resolves the URL and headers, onCreateViewBinding inflates the layout,
 * and onViewCreated configures the WebView and its clients and then loads the URL. resetUrl and
 * clearCache use the binding, so they only work after that point.
 */
class CustomBrowserFragment : BaseViewBindingFragment<FragmentCustomBrowserBinding>() {

    /**
     * Assigned in both branches of onCreate, so it is set before onViewCreated reads it; an empty
     * value makes onCreate finish the activity.
     */
    private lateinit var initialUrl: String
    /**
     * Extra HTTP headers parsed from a JSON object string of name-value pairs, e.g. {"X-A":"1"}
     * becomes X-A -> 1; null or empty means loadUrl is called without headers.
     */
    private var headers: HashMap<String, String>? = null

    /**
     * Created in configureWebView and shared with CustomWebViewClient, which calls init() on each
     * page start while the fragment is visible.
     */
    private lateinit var bridge: Bridge

    /**
     * Download details captured by the download listener and kept until startDownload reads them,
     * because the storage-permission step in between is asynchronous.
     */
    private var downloadUrl: String? = null
    private var downloadUserAgent: String? = null
    private var downloadContentDisposition: String? = null
    private var downloadMimetype: String? = null

    /**
     * Selects which deferred action the storage-permission result resumes: 1 opens the file
     * chooser, 2 starts the pending download, 0 means none.
     */
    var actionAfterPermission = 0
    /**
     * Upload callback from the page. Once onShowFileChooser returns true, the WebView expects it
     * to be invoked with picked Uris or null; the denial path and pickLauncher do this before
     * clearing it.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var fileChooserParams: WebChromeClient.FileChooserParams? = null

    /**
     * Origin and callback from a geolocation prompt, held until locationPermission reports the
     * user's choice.
     */
    var locationRequestOrigin: String? = null
    var locationCallback: GeolocationPermissions.Callback? = null

    /**
     * Camera or microphone request from the page, held while missing Android permissions are
     * requested; cameraMicPermission grants or denies it and then clears it.
     */
    var cameraMicRequest: PermissionRequest? = null

    /**
     * Kept as fields so popup WebViews created in onCreateWindow get the same clients, and so
     * onBackPressed can reach the popup and fullscreen state.
     */
    var webViewClient: WebViewClient? = null
    var webChromeClient: CustomWebChromeClient? = null

    init {
        // Default title; onCreate and later onReceivedTitle can replace it.
        setTitle(R.string.custom_browser)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Fragment arguments take precedence; the activity intent is read only when the fragment
        // has no arguments at all.
        if (arguments != null) {
            initialUrl = if (requireArguments().containsKey("url"))
                requireArguments().getString("url", "") else ""
            if (requireArguments().containsKey("headers")) {
                // A null or blank headers string leaves headers null, so the page loads without
                // extra headers.
                requireArguments().getString("headers")?.let { headersString ->
                    if (headersString.isNotBlank()) {
                        val headersJSONObject = JSONObject(headersString)
                        headers = HashMap()

                        // Each key of the JSON object becomes one header, with its value read
                        // through getString.
                        for (header in headersJSONObject.keySet())
                            headers!![header] = headersJSONObject.getString(header)
                    }
                }
            }
            if (requireArguments().containsKey("title"))
                requireArguments().getString("title", "")?.let { title ->
                    if (title.isNotBlank()) setTitle(title)
                }
        } else {
            initialUrl = if (requireActivity().intent.hasExtra("url")) requireActivity().intent.getStringExtra("url")
                ?: "" else ""

            if (requireActivity().intent.hasExtra("headers")) {
                // Unlike the arguments branch, this string is parsed without a blank check.
                val headersJSONObject = JSONObject(requireActivity().intent.getStringExtra("headers"))
                headers = HashMap()

                for (header in headersJSONObject.keySet())
                    headers!![header] = headersJSONObject.getString(header)
            }
            if (requireActivity().intent.hasExtra("title"))
                setTitle(requireActivity().intent.getStringExtra("title"))
        }

        // Nothing can be shown without a URL, so the hosting activity is closed right away.
        if (initialUrl.isEmpty())
            finishActivity()
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentCustomBrowserBinding? {
        // Inflation fails when the layout's WebView cannot be created. Only exceptions whose
        // message mentions WebView become a toast, an activity finish and a null binding; every
        // other exception is rethrown.
        return try {
            FragmentCustomBrowserBinding.inflate(inflater, container, false)
        } catch (e: Exception) {
            if (e.message?.contains("WebView", ignoreCase = true) == true) {
                e.printStackTrace()
                toast(R.string.alert_toast_need_webview)
                finishActivity()
                null
            } else {
                throw e
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup comes before configureWebView and loadUrl, so the clients and the first request
        // see the configured WebView.
        WebViewHelper.setup(requireContext(), binding.customBrowserWebViewWV)

        configureWebView()

        // Headers are passed only when present; for example, a map with one entry calls the
        // two-argument loadUrl with a MutableMap copy.
        if (headers.isNullOrEmpty())
            binding.customBrowserWebViewWV.loadUrl(initialUrl)
        else
            binding.customBrowserWebViewWV.loadUrl(initialUrl, headers!!.toMutableMap())
    }

    /**
     * Replaces the stored URL and headers and reloads. Passing null headers drops any earlier
     * ones. It uses the binding, so call it only while the view exists.
     */
    fun resetUrl(initialUrl: String, headers: HashMap<String, String>? = null) {
        this.initialUrl = initialUrl
        this.headers = headers

        if (this.headers.isNullOrEmpty())
            binding.customBrowserWebViewWV.loadUrl(initialUrl)
        else
            binding.customBrowserWebViewWV.loadUrl(initialUrl, this.headers!!.toMutableMap())
    }

    private fun configureWebView() {
        val context = requireContext()
        val webView = binding.customBrowserWebViewWV

        // The bridge name matches the name given to DefaultJSInterface in AndroidWebChannelSDK, so
        // the page's calls reach getInfo and getClientInfo.
        bridge = Bridge(context, webView, "AndroidWebChannelSDK")
        bridge.addJSInterface(AndroidWebChannelSDK(this@CustomBrowserFragment, webView))
        val progressBarVieId = R.id.customBrowserProgressbarPB
        webViewClient = CustomWebViewClient(this@CustomBrowserFragment, bridge, progressBarVieId)
        binding.customBrowserWebViewWV.webViewClient = webViewClient!!
        // An anonymous subclass, so the chrome client can reach fragment state and the launchers
        // for file choosing, popups and permissions.
        webChromeClient = object : CustomWebChromeClient(this@CustomBrowserFragment, progressBarVieId) {

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: WebChromeClient.FileChooserParams?
            ): Boolean {
                // Returning false while the fragment is hidden means the callback will not be
                // used; after returning true, the callback must eventually be answered.
                if (!isVisible) return false

                this@CustomBrowserFragment.filePathCallback = filePathCallback
                this@CustomBrowserFragment.fileChooserParams = fileChooserParams

                // Without storage permission the request is parked as action 1 and the disclosure
                // activity is launched; storagePermission later opens the chooser or answers null.
                if (ContextCompat.checkSelfPermission(baseFragment.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                {
                    val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    actionAfterPermission = 1
                    storagePermission.launch(PermissionDisclosureActivity.launch(requireContext(), permissions, permissions, permissions))
                } else openFileChooser()

                return true
            }

            override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
                Log.d("CustomWebViewClient", "[WEBVIEW] onCreateWindow():  view[$view]  isDialog[$isDialog]  isUserGesture[$isUserGesture]  resultMsg[$resultMsg]")
                // The popup WebView becomes a child of the opener, is brought to the front and
                // gets the same clients, so its navigation, popups and permissions are handled the
                // same way.
                newWebView = WebViewHelper.addWebView(view.context, view)
                view.bringChildToFront(newWebView)
                newWebView?.webChromeClient = this@CustomBrowserFragment.webChromeClient
                newWebView?.webViewClient = this@CustomBrowserFragment.webViewClient!!

                // The opener's scroll position is saved and reset so the popup child shows at the
                // top; closeNewWebView scrolls back to the saved position.
                scrollX = view.scrollX
                scrollY = view.scrollY
                view.scrollTo(0, 0)

                (resultMsg.obj as WebView.WebViewTransport).webView = newWebView
                // With the new WebView set in the transport, sending the message makes the WebView
                // load the popup's content into it; returning true confirms the window was
                // created.
                resultMsg.sendToTarget()
                return true
            }

            override fun onCloseWindow(window: WebView?) {
                super.onCloseWindow(window)
                // Only the reference is cleared here; after this, onBackPressed no longer treats a
                // popup as open.
                newWebView = null
                Log.d("CustomWebViewClient", "[WEBVIEW] onCloseWindow()")
            }

            override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback) {
                if (!isVisible) return

                // Below Lollipop, or when fine location is already granted, the origin is allowed
                // at once with retain false, so the WebView does not remember the choice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (ContextCompat.checkSelfPermission(baseFragment.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                        // The origin and callback are parked for locationPermission, which answers
                        // allow or deny.
                        locationRequestOrigin = origin
                        locationCallback = callback
                        locationPermission.launch(
                            PermissionDisclosureActivity.launch(
                                requireContext(),
                                permissions,
                                permissions,
                                permissions
                            )
                        )
                    } else callback.invoke(origin, true, false)
                } else callback.invoke(origin, true, false)
            }

            override fun onPermissionRequest(request: PermissionRequest) {
                if (!isVisible) return

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val updatePermissions = java.util.ArrayList<String>()
                    // Each requested resource is handled on its own: a resource whose Android
                    // permission is already held is granted at once, and missing permissions are
                    // collected. For example, audio plus video with only CAMERA held grants video
                    // now and asks for RECORD_AUDIO.
                    val permissions = request.resources
                    if (permissions.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                        if (ContextCompat.checkSelfPermission(baseFragment.requireContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            updatePermissions.add(Manifest.permission.RECORD_AUDIO)
                        } else request.grant(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
                    }
                    if (permissions.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                        if (ContextCompat.checkSelfPermission(baseFragment.requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            updatePermissions.add(Manifest.permission.CAMERA)
                        } else request.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
                    }
                    // The request is parked and the disclosure activity launched only when at
                    // least one permission is missing.
                    if (updatePermissions.isNotEmpty()) {
                        val permissionArray = updatePermissions.toTypedArray()
                        cameraMicRequest = request
                        cameraMicPermission.launch(
                            PermissionDisclosureActivity.launch(
                                requireContext(),
                                permissionArray,
                                permissionArray,
                                permissionArray
                            )
                        )
                    }
                }
            }
        }
        binding.customBrowserWebViewWV.webChromeClient = webChromeClient
        binding.customBrowserWebViewWV.setDownloadListener(object : DownloadListener {
            override fun onDownloadStart(
                url: String?,
                userAgent: String?,
                contentDisposition: String?,
                mimetype: String?,
                contentLength: Long
            ) {
                // All four strings are needed to build the download, so if one is missing, or the
                // fragment is hidden, the download is ignored.
                if (!isVisible || userAgent == null || contentDisposition == null || mimetype == null || url == null) return

                // Stored because startDownload may run later, from the storage-permission result.
                downloadUrl = url
                downloadUserAgent = userAgent
                downloadContentDisposition = contentDisposition
                downloadMimetype = mimetype

                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    actionAfterPermission = 2
                    storagePermission.launch(PermissionDisclosureActivity.launch(requireContext(), permissions, permissions, permissions))
                } else startDownload()
            }
        })
    }

    /**
     * Shared by the file chooser and download flows; actionAfterPermission tells it which one to
     * resume.
     */
    val storagePermission = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->

        val grantedPermissions = if (result?.resultCode == Activity.RESULT_OK)
            // The disclosure activity returns the granted names in GRANTED_PERMISSIONS; any other
            // result code counts as nothing granted.
            result.data?.getStringArrayExtra("GRANTED_PERMISSIONS") else null

        if (grantedPermissions != null && grantedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            when (actionAfterPermission) {
                1 -> openFileChooser()
                2 -> startDownload()
            }
        else {
            // On denial all pending upload and download state is dropped, and the upload callback
            // is answered with null so the page's file input is released.
            actionAfterPermission = 0
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
            fileChooserParams = null
            downloadUrl = null
            downloadUserAgent = null
            downloadContentDisposition = null
            downloadMimetype = null
        }
    }

    /**
     * Filename lookup order: the clientFileName query parameter, then the filename query
     * parameter, then a filename= part of Content-Disposition, then the last path segment when the
     * URL has no query, then URLUtil.guessFileName.
     */
    private fun getFilenameFromDownloadContent(
        urlString: String?,
        contentDisposition: String?,
        mimetype: String?
    ): String? {
        try {
            val url: Uri? = Uri.parse(urlString)
            var filename = url?.getQueryParameter("clientFileName")
            if (filename.isNullOrBlank()) filename = url?.getQueryParameter("filename")
            if (filename.isNullOrBlank())
                // Example: attachment; filename="a b.pdf" is split on ';', and the text after
                // filename= is trimmed of spaces and then quotes, giving a b.pdf. When several
                // parts match, the last one wins.
                contentDisposition?.split(";")?.let {
                    for (part in it) {
                        if (part.contains("filename=", ignoreCase = true)) {
                            filename = part.substring(part.indexOf("filename=", ignoreCase = true) + "filename=".length)
                                .trim().trim('"')
                        }
                    }
                }

            // The extension throws for a null or opaque Uri; the exception lands in the catch and
            // the method returns null.
            if (filename.isNullOrBlank() && url.getQueryParameterNames().isNullOrEmpty()) {
                filename = File(urlString).name
            }

            if (filename.isNullOrBlank())
                filename = URLUtil.guessFileName(urlString, contentDisposition, mimetype)

            if (filename.isNullOrBlank())
                return null

            // The name is URL-decoded, and File.name then keeps only the last path segment, so
            // ../x.txt yields x.txt; a bare . or .. yields null.
            return File(URLDecoder.decode(filename, "UTF-8")).name.takeIf { it != "." && it != ".." }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Reads the download fields set by the listener; a null or blank filename shows an error toast
     * instead of enqueuing a download.
     */
    private fun startDownload() {
        getFilenameFromDownloadContent(
            downloadUrl,
            downloadContentDisposition,
            downloadMimetype
        )?.let { filename ->
            if (filename.isNotBlank()) {
                val request = DownloadManager.Request(Uri.parse(downloadUrl))

                // The WebView's cookies and user agent are copied onto the request, so the
                // download manager fetches the file within the same browsing session.
                request.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(downloadUrl))
                request.addRequestHeader("User-Agent", downloadUserAgent)

                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                // The file goes to the public Downloads directory under the sanitized name, with a
                // notification that stays after the download completes.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)

                val downloadManager = requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                downloadManager.enqueue(request)
            } else toast(R.string.error)
        } ?: toast(R.string.error)
    }

    /**
     * Collects distinct decoded parameter names in order of first appearance. For a=1&b&c=3: start
     * 0 gives a; at start 4 the '=' lies beyond the next '&', so the name runs to the '&' and
     * gives b; start 6 gives c; then start passes the end.
     */
    private fun Uri?.getQueryParameterNames(): Set<String?>? {
        if (this == null) {
            throw InvalidParameterException("Can't get parameter from a null Uri")
        }
        if (isOpaque) {
            throw UnsupportedOperationException("This isn't a hierarchical URI.")
        }
        // A URI without a query has no names, which lets the filename lookup fall back to the path
        // segment.
        val query = encodedQuery ?: return emptySet<String>()
        val names: MutableSet<String?> = LinkedHashSet()
        var start = 0
        do {
            var next = query.indexOf('&', start)
            if (next == -1) {
                next = query.length
            }
            var separator = query.indexOf('=', start)
            // An '=' that is missing or lies past the next '&' means this parameter has no value,
            // so the name ends at the '&'.
            if (separator > next || separator == -1) {
                separator = next
            }
            val name = query.substring(start, separator)
            names.add(Uri.decode(name))
            // Move start to the beginning of the next name.
            start = next + 1
        } while (start < query.length)
        return Collections.unmodifiableSet(names)
    }

    /**
     * Answers the parked geolocation callback: allow only if fine location came back granted,
     * otherwise deny; retain is false either way.
     */
    val locationPermission = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val grantedPermissions = if (result?.resultCode == Activity.RESULT_OK)
            result.data?.getStringArrayExtra("GRANTED_PERMISSIONS") else null

        if (grantedPermissions != null && grantedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
            locationCallback?.invoke(locationRequestOrigin, true, false)
        else locationCallback?.invoke(locationRequestOrigin, false, false)
    }

    /**
     * Maps granted Android permissions back to WebView resources and grants that subset; if none
     * map, or nothing was granted, the request is denied. The parked request is cleared in every
     * case.
     */
    val cameraMicPermission = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){ result ->
        val grantedPermissions = if (result?.resultCode == Activity.RESULT_OK)
            result.data?.getStringArrayExtra("GRANTED_PERMISSIONS") else null

        if (grantedPermissions != null && grantedPermissions.isNotEmpty()) {
            val updatePermissions = mutableListOf<String>()
            if (grantedPermissions.contains(Manifest.permission.CAMERA))
                updatePermissions.add(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
            if (grantedPermissions.contains(Manifest.permission.RECORD_AUDIO))
                updatePermissions.add(PermissionRequest.RESOURCE_AUDIO_CAPTURE)
            if (updatePermissions.isNotEmpty())
                cameraMicRequest?.grant(updatePermissions.toTypedArray())
            else cameraMicRequest?.deny()
        } else cameraMicRequest?.deny()
        cameraMicRequest = null
    }

    /**
     * Takes the picker's file paths from the picked extra and hands them to the page as file Uris;
     * a cancel or a missing extra yields null, which the WebView treats as no selection.
     */
    private val pickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult())  { result ->
        val data = result.data
        val files = if (result.resultCode == Activity.RESULT_OK && data != null && data.hasExtra("picked"))
            data.getStringArrayListExtra("picked") else null

        if (filePathCallback != null) {
            val paths: Array<Uri>? = files?.map{Uri.fromFile(File(it))}?.toTypedArray()
            filePathCallback?.onReceiveValue(paths)
        }

        // All pending upload and download state is reset after the picker returns.
        actionAfterPermission = 0
        filePathCallback = null
        fileChooserParams = null

        downloadUrl = null
        downloadUserAgent = null
        downloadContentDisposition = null
        downloadMimetype = null
    }

    /**
     * Multi-select is offered only when the page asked for MODE_OPEN_MULTIPLE.
     */
    fun openFileChooser() {
        val intent = Intent(activity, FilePickerViewBindingActivity::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && fileChooserParams != null && fileChooserParams!!.mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE)
            intent.putExtra("switchableToMultiSelect", true)
        pickLauncher.launch(intent)
    }

    /**
     * Chrome client that reports to the hosting fragment and skips UI updates while the fragment
     * is not visible. It also owns the fullscreen video container and the current popup WebView.
     */
    open class CustomWebChromeClient(val baseFragment: BaseFragment, val progressBarViewId: Int) :
        WebChromeClient() {

        private var customViewCallback: CustomViewCallback? = null
        private var fullscreenContainer: ViewGroup? = null

        /**
         * Opener scroll offsets, saved in onCreateWindow and restored by closeNewWebView.
         */
        var scrollX = 0
        var scrollY = 0
        /**
         * Popup WebView created for window.open-style requests; null when no popup is shown.
         */
        var newWebView: WebView? = null

        /**
         * Alerts become toasts and are confirmed at once so the page's script continues; a null
         * message, or a hidden fragment, falls back to default handling.
         */
        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            if (!baseFragment.isVisible) return super.onJsAlert(view, url, message, result)

            return if (message != null) {
                baseFragment.toast(message)
                result?.confirm()
                true
            } else {
                super.onJsAlert(view, url, message, result)
            }
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            if (!baseFragment.isVisible) return
            baseFragment.setTitle(title)
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            if (!baseFragment.isVisible) return
            baseFragment.view?.findViewById<ProgressBar>(progressBarViewId)?.progress = newProgress
        }

        /**
         * Forwards page console output to the app log; returning true marks the message as
         * handled.
         */
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            Log.d(
                "CustomWebViewClient",
                "[WEBVIEW] " + consoleMessage.messageLevel() +
                        ":CONSOLE] \"" + consoleMessage.message() + "\", source: " + consoleMessage.sourceId() +
                        " (" + consoleMessage.lineNumber() + ")"
            )
            return true
        }

        /**
         * True from onShowCustomView until onHideCustomView clears the container.
         */
        val isVideoPlayingInFullscreen: Boolean
            get() = fullscreenContainer != null

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            Log.d("CustomWebViewClient", "[WEBVIEW] onShowCustomView() - view[$view], callback[$callback]")

            // The black fullscreen container is created once, attached to the activity's content
            // view, and reused until it is hidden.
            if (fullscreenContainer == null) {
                fullscreenContainer = FrameLayout(view.context)
                fullscreenContainer!!.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                fullscreenContainer!!.setBackgroundResource(android.R.color.black)
                fullscreenContainer!!.visibility = View.GONE

                if (baseFragment.activity is Activity)
                    baseFragment.requireActivity().window.decorView.findViewById<ViewGroup>(android.R.id.content)
                        ?.addView(fullscreenContainer, ViewGroup.LayoutParams.MATCH_PARENT)
            }

            // Kept so onHideCustomView can tell the WebView that the custom view is gone.
            customViewCallback = callback

            Log.d("CustomWebViewClient", "[WEBVIEW] onShowCustomView() - view class name = " + view.javaClass.name)
            fullscreenContainer!!.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            fullscreenContainer!!.visibility = View.VISIBLE

            super.onShowCustomView(view, callback)
        }

        override fun onHideCustomView() {
            Log.d("CustomWebViewClient", "[WEBVIEW] onHideCustomView()")
            super.onHideCustomView()

            // Tears down in reverse order: detach the container, notify the WebView through the
            // stored callback, then forget both.
            if (fullscreenContainer != null && baseFragment.activity is Activity)
                baseFragment.requireActivity().window.decorView.findViewById<ViewGroup>(android.R.id.content)
                    ?.removeView(fullscreenContainer)

            customViewCallback?.onCustomViewHidden()
            customViewCallback = null

            fullscreenContainer = null
        }

        /**
         * Closes the popup: removes it from its parent WebView, destroys it, restores the opener's
         * saved scroll and clears the reference.
         */
        fun closeNewWebView() {
            val parent = newWebView?.parent as? WebView
            parent?.removeView(newWebView)
            newWebView?.destroy()
            parent?.scrollTo(scrollX, scrollY)
            newWebView = null
        }
    }

    /**
     * Navigation and error handling for the main and popup WebViews; the bridge is reinitialized
     * on each page start.
     */
    class CustomWebViewClient
        (val baseFragment: BaseFragment, val bridge: Bridge, val progressBarViewId: Int) :
        WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            if (!baseFragment.isVisible) return
            // Reinitializing on each page start lets every newly loaded document reach the native
            // interface.
            bridge.init()
            baseFragment.view?.findViewById<ProgressBar>(progressBarViewId)?.visible()
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            if (!baseFragment.isVisible) return
            baseFragment.view?.findViewById<ProgressBar>(progressBarViewId)?.invisible()
        }

        // Legacy path: http and https URLs are loaded in the same WebView and consumed; any other
        // scheme goes to intentProcessing.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                view.loadUrl(url)
                return true
            } else {
                return intentProcessing(view, url)
            }
        }

        @RequiresApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // Scheme checks use the decoded URL. Web navigations that are not redirects return
            // false so the WebView loads them itself, while redirects are reloaded explicitly with
            // loadUrl.
            val decodedUrl = Uri.decode(request.url.toString())
            if (decodedUrl.startsWith("http://") || decodedUrl.startsWith("https://")) {
                if (request.isRedirect) {
                    view.loadUrl(request.url.toString())
                    return true
                }

                return false
            } else {
                return intentProcessing(view, decodedUrl)
            }
        }

        /** support handling of these URLs: tel:, skype:, market:, ftp:, sms:, mail:, etc */
        private fun intentProcessing(view: WebView, url: String): Boolean {
            val decodedUrl = Uri.decode(url)
            // uploadimage: links are handed back to the WebView unhandled.
            if (decodedUrl.startsWith("uploadimage:"))
                return false
            else if (decodedUrl.startsWith("intent:")) {
                // If the intent: URL cannot be handled, control falls through to a plain view
                // attempt; false is returned only when both attempts fail.
                try {
                    IntentUtil.intentScheme(view.context, decodedUrl)
                    return true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            try {
                IntentUtil.view(view.context, Uri.parse(decodedUrl))
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return false
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // Every certificate error needs the user's explicit consent before loading goes on
            AlertDialog.Builder(view.context)
                .setMessage(R.string.alert_ssh_invalid_sure)
                .setNegativeButton(R.string.dialog_cancel) { dialog, which ->
                    handler.cancel()
                }
                .setPositiveButton(R.string.dialog_accept) { dialog, which ->
                    handler.proceed()
                }.showSafe()
        }

        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            // Only logs the failing resource. From Lollipop on, the request URL replaces the page
            // URL, and the method, status, headers and reason phrase are added.
            var urlError: String? = view.url
            val responseHeaderString = StringBuilder()
            responseHeaderString.append("\n  encoding[").append(errorResponse.encoding).append("]  ")
            responseHeaderString.append("\n  mimeType[").append(errorResponse.mimeType).append("]  ")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                urlError = request.url.toString()
                responseHeaderString.append("\n  method[").append(request.getMethod()).append("]  ")
                responseHeaderString.append("\n  statusCode[").append(errorResponse.statusCode).append("]  ")
                responseHeaderString.append("\n  responseHeaders[").append(errorResponse.responseHeaders).append("]  ")
                responseHeaderString.append("\n  reasonPhrase[").append(errorResponse.reasonPhrase).append("]  ")
            }
            Log.d(
                "CustomWebViewClient",
                "onReceivedHttpError : url[" + urlError + "],  errorResponse[" + responseHeaderString + "]"
            )
            super.onReceivedHttpError(view, request, errorResponse)
        }

        @Deprecated("")
        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            Log.d(
                "CustomWebViewClient",
                ("[WEBVIEW] onReceivedError(): url[" + view.url + "],  errorCode[" + errorCode +
                        "],  description[" + description + "],  failingUrl[" + failingUrl + "]")
            )
            // Bad URL and file errors are flagged as not critical, and both overloads then share
            // the same handler.
            var notCriticalError = false
            if (WebViewClient.ERROR_BAD_URL == errorCode || WebViewClient.ERROR_FILE == errorCode)
                notCriticalError = true
            onReceivedError(view, errorCode, description, failingUrl, notCriticalError)
        }

        @TargetApi(Build.VERSION_CODES.M)
        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            Log.d(
                "CustomWebViewClient",
                ("[WEBVIEW] onReceivedError(VERSION=M): " + "url[" + view.url + "], " + " errorCode[" + error.errorCode + "], " +
                        " description[" + error.description + "]")
            )
            var errorCode = error.errorCode
            val description: String = error.description.toString()
            var notCriticalError = false
            if (WebViewClient.ERROR_BAD_URL == errorCode || WebViewClient.ERROR_FILE == errorCode)
                notCriticalError = true
            // The request URL is the failing URL here, which may be a subresource rather than the
            // page.
            val failingUrl: String = request.url.toString()
            onReceivedError(view, errorCode, description, failingUrl, notCriticalError)
        }

        private fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String,
            notCriticalError: Boolean
        ) {
            // Returns early for an unsupported-scheme error on about:blank, for rate-limit and
            // SSL-handshake errors, and for lookup, timeout or unknown errors on image, font or
            // PDF URLs.
            if (WebViewClient.ERROR_UNSUPPORTED_SCHEME == errorCode && "about:blank" == failingUrl) return

            if (WebViewClient.ERROR_TOO_MANY_REQUESTS == errorCode) return
            if (WebViewClient.ERROR_FAILED_SSL_HANDSHAKE == errorCode) return

            if (WebViewClient.ERROR_HOST_LOOKUP == errorCode || WebViewClient.ERROR_TIMEOUT == errorCode || WebViewClient.ERROR_UNKNOWN == errorCode) {
                val excludedImgadd = arrayOf(
                    ".jpg", ".jpeg", ".png", ".gif", ".bmp",
                    ".tif", ".tiff", ".ico", ".eot", ".ttf",
                    ".otf", ".eot", ".woff", ".woff2", ".pdf"
                )
                for (iEx in excludedImgadd.indices) {
                    if (failingUrl.endsWith(excludedImgadd[iEx])) return
                }
            }
        }
    }

    /**
     * Native methods for the page, exposed through the bridge under the same name.
     */
    class AndroidWebChannelSDK(val baseFragment: BaseFragment, private val customBrowserWebViewWV: WebView) :
        DefaultJSInterface("AndroidWebChannelSDK") {

        @NativeCall(CallType.FULL_PROMISE)
        fun getInfo(): Promise<String> {
            // Runs the lookup on the main thread and resolves with the data for group_id from the
            // fragment arguments. Errors reject with a message; an RpcException gives
            // code|tag|message, e.g. 400|SOME_TAG|text.
            return doInBackground<String> { promise: Promise<String> ->
                Runtime.postToMainThread {
                    Log.d("AndroidWebChannelSDK", "getInfo CALLED")
                    // Without group_id in the arguments, the promise is rejected at once.
                    if (baseFragment.arguments?.containsKey("group_id") == true) {
                        val groupId = baseFragment.requireArguments().getInt("group_id")
                        ActorSDKMessenger.messenger().getData(groupId)
                            .then { encryptedInfo: String ->
                                Log.d("AndroidWebChannelSDK", "getInfo($groupId) CALLED getData received: $encryptedInfo")
                                promise.resolve(encryptedInfo)
                            }.failure { error: Exception ->
                                error.printStackTrace()
                                if (error is RpcException) {
                                    promise.reject(Throwable("${error.code}|${error.tag}|${error.message}"))
                                } else {
                                    promise.reject(Throwable(error.message))
                                }
                            }
                    } else {
                        promise.reject(Throwable("group id not found"))
                    }
                }
            }
        }

        /**
         * Synchronous call that returns JSON such as {"isNight":true}, computed from the current
         * night-mode setting.
         */
        @NativeCall(CallType.FULL_SYNC)
        fun getClientInfo(): String {
            Log.d("AndroidWebChannelSDK", "getClientInfo CALLED")
            val clientInfo = ClientInfo()
            clientInfo.isNight = LayoutUtil.inNightMode(baseFragment.requireContext())
            val json = Gson().toJson(clientInfo)
            Log.d("AndroidWebChannelSDK", "getClientInfo Json: $json")

            return json
        }

        /**
         * Serialized by Gson, so the property name becomes the JSON key.
         */
        data class ClientInfo(var isNight: Boolean = false)
    }

    /**
     * Returns true when it consumed the back press. While fullscreen video plays it returns false;
     * an open popup goes back in its own history or is closed; otherwise the main WebView history
     * is used.
     */
    fun onBackPressed(): Boolean {
        if (webChromeClient?.isVideoPlayingInFullscreen == true) return false

        if (webChromeClient?.newWebView != null) {
            Log.d(
                "CustomWebViewClient",
                "[ACTIVITY] onKeyDown(): " + "NewWebView canGoBack = " + webChromeClient?.newWebView?.canGoBack()
            )
            if (webChromeClient?.newWebView?.canGoBack() == true)
                webChromeClient?.newWebView?.goBack()
            else
                webChromeClient?.closeNewWebView()
            return true
        } else if (binding.customBrowserWebViewWV.canGoBack()) {
            binding.customBrowserWebViewWV.goBack()
            return true
        }
        return false
    }

    override fun onDestroyView() {
        // The WebView is handed to WebViewHelper before super.onDestroyView().
        WebViewHelper.removeWebView(binding.customBrowserWebViewWV)
        super.onDestroyView()
    }

    /**
     * Wipes web storage, cookies (on Lollipop and later, flush persists the removal; older
     * versions create CookieSyncManager first), the HTTP cache including disk files, form data,
     * history and remembered SSL decisions. Needs the binding.
     */
    fun clearCache() {
        WebStorage.getInstance().deleteAllData()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        } else {
            CookieSyncManager.createInstance(requireContext())
            CookieManager.getInstance().removeAllCookie()
        }
        binding.customBrowserWebViewWV.clearCache(true)
        binding.customBrowserWebViewWV.clearFormData()
        binding.customBrowserWebViewWV.clearHistory()
        binding.customBrowserWebViewWV.clearSslPreferences()
    }
}
