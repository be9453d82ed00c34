/*
 * Hosts a web channel. It reads the peer from the "chat_peer" extra, reports the conversation as
 * opened, and sets up the entity activity with the web module, HomeFragment and the web menu. The
 * system back button lets HomeFragment's browser handle it first, while the toolbar back arrow
 * finishes at once. Swiping is turned off.
 */
package im.actor.core.modules.web.controller

import android.os.Bundle

import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.web.WebModule
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

class WebActivity : EntityActivity<WebModule>(GroupType.WEBCHANNEL) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is missing, the peer is built from id 0.
        val peer = Peer.fromUniqueId(intent.getLongExtra("chat_peer", 0))
        ActorSDKMessenger.messenger().onConversationOpen(peer)
        initialize(
            ActorSDKMessenger.messenger().webModule,
            HomeFragment::class.java,
            true,
            R.menu.web
        )
        setCanSwipe(false)
    }

    override fun onBackToolbarPress() {
        finish()
    }

    override fun onBackPressed() {
        // The `is` check is false when no fragment is found or it is not HomeFragment, and then
        // default back handling runs.
        supportFragmentManager.findFragmentById(R.id.content_frame).let {
            if (it is HomeFragment) {
                if (it.onBackPressed()) {
                    return
                }
            }
        }

        super.onBackPressed()
    }
}
