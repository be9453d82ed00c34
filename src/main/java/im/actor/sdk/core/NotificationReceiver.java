package im.actor.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.RemoteInput;

import im.actor.core.Messenger;
import im.actor.core.entity.Peer;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.GlobalUtils;

/**
 * The actions of a chat's notification (AndroidNotifications): a reply typed in it is sent to the
 * chat as a text message; then, as for mark read, the chat's messages count as read and the
 * notification goes.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Peer peer = Peer.fromUniqueId(intent.getLongExtra("chat_peer", 0));
        Messenger messenger = ActorSDKMessenger.messenger();
        if (GlobalUtils.getAndroidNotificationActionReply().equals(intent.getAction())) {
            Bundle results = RemoteInput.getResultsFromIntent(intent);
            CharSequence reply = results != null
                    ? results.getCharSequence(GlobalUtils.getAndroidNotificationExtraReply()) : null;
            if (reply == null || reply.toString().trim().isEmpty()) {
                return;
            }
            messenger.sendMessage(peer, reply.toString(), null, null);
        } else if (!GlobalUtils.getAndroidNotificationActionSeen().equals(intent.getAction())) {
            return;
        }
        messenger.onNotificationRead(peer);
    }
}
