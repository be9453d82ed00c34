package im.actor.sdk.controllers.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.webkit.WebView
import im.actor.core.entity.Peer
import im.actor.sdk.R
import im.actor.sdk.controllers.browser.CustomBrowserActivity
import im.actor.sdk.databinding.ActivityDevBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.gone

/**
 * The developer screen (drawer, debuggable builds only): open a link in the app's browser, clear
 * the web view cache, mark a conversation (by peer unique id) as seen. The other tools of the
 * layout have nothing to run in the app and stay hidden.
 */
class DevActivity : BaseViewBindingActivity<ActivityDevBinding>() {

    override fun onCreateViewBinding(inflater: LayoutInflater, savedInstanceState: Bundle?): ActivityDevBinding =
        ActivityDevBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.nav_dev)
        with(getBinding()) {
            webViewLinkBT.setText(R.string.dev_open_link)
            webViewLinkBT.setOnClickListener {
                val url = webViewLinkET.text.toString().trim()
                if (url.isNotEmpty()) {
                    startActivity(CustomBrowserActivity.launch(this@DevActivity, url))
                }
            }
            webViewClearCacheBT.setText(R.string.dev_clear_web_cache)
            webViewClearCacheBT.setOnClickListener {
                WebView(this@DevActivity).clearCache(true)
                toast(R.string.dev_done)
            }
            seenBtn.setText(R.string.dev_seen)
            seenBtn.setOnClickListener {
                seenPeerId.text.toString().trim().toLongOrNull()?.let {
                    messenger().onConversationOpen(Peer.fromUniqueId(it))
                    toast(R.string.dev_done)
                }
            }
            listOf(
                addReminder, analyticsEventsLog, btnDatabase, btnEditWalletInfo, btnShowCurrentEvents,
                btnShowLog, btnSlider, deletePeerBtn, deletePeerIds, sendBtn, sendPeerIds, streamBT,
                streamLinkET, toggleLogCB
            ).forEach { it.gone() }
        }
    }
}
