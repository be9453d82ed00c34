package im.actor.sdk.controllers.tools;

import android.app.Activity;
import android.content.Intent;

import im.actor.core.entity.Peer;
import im.actor.sdk.controllers.Intents;

/**
 * Handles what the main screen was opened with: a peer to open (extra "chat_peer", as from a
 * notification or a shortcut).
 */
public class IntentHandler {

    /**
     * extraRoot: another main screen is alive under this one; after handing on the peer this one
     * closes, so the older one stays under the opened screen.
     */
    public static void handleIntent(Activity activity, Intent intent, boolean extraRoot) {
        if (intent == null || !intent.hasExtra(Intents.EXTRA_CHAT_PEER)) {
            return;
        }
        Peer peer = Peer.fromUniqueId(intent.getLongExtra(Intents.EXTRA_CHAT_PEER, 0));
        // Taken, so a recreation of the activity does not open it again
        intent.removeExtra(Intents.EXTRA_CHAT_PEER);
        activity.startActivity(Intents.openDialog(peer, false, activity));
        if (extraRoot) {
            activity.finish();
        }
    }
}
