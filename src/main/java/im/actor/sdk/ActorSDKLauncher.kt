package im.actor.sdk

import android.content.Context
import im.actor.core.entity.Peer
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.activity.BaseActivity

/**
 * Screens the modules open through the SDK: a user's profile, a peer's screen.
 */
object ActorSDKLauncher {

    private const val PROFILE_ACTIVITY = "im.actor.sdk.controllers.profile.ProfileActivity"

    /**
     * The user's profile; the user's own opens the settings.
     */
    fun startProfileActivity(context: Context?, uid: Int) {
        context?.startActivity(Intents.openScreen(context, PROFILE_ACTIVITY).putExtra("uid", uid))
    }

    /**
     * The peer's screen: the conversation, or the module's screen for a group of a module's type.
     */
    fun openPeer(activity: BaseActivity, peer: Peer) {
        activity.startActivity(Intents.openDialog(peer, false, activity))
    }
}
