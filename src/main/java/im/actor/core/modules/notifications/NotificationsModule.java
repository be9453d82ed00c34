package im.actor.core.modules.notifications;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import im.actor.core.Messenger;
import im.actor.core.entity.Group;
import im.actor.core.entity.Notification;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.notifications.entity.PendingNotification;
import im.actor.core.providers.NotificationProvider;

/**
 * The messages of others that wait to be seen, per conversation, shown through the configuration's
 * NotificationProvider (none: nothing is shown); those of the conversation on screen only sound. A
 * conversation whose notifications the user turned off shows none, and neither does a message of a
 * sender the core does not know (the notification names the sender). The provider is called on the
 * module's own looper thread, as it may wait for the dialogs to load.
 */
public class NotificationsModule {

    private final Messenger messenger;
    private final ModuleContext context;
    private final LinkedHashMap<Long, List<PendingNotification>> pending = new LinkedHashMap<>();
    private final HandlerThread handlerThread = new HandlerThread("notifications");
    private final Handler thread;
    // The conversation on screen, whose messages only sound
    private volatile Peer visiblePeer;

    public NotificationsModule(Messenger messenger, ModuleContext context) {
        this.messenger = messenger;
        this.context = context;
        handlerThread.start();
        this.thread = new Handler(handlerThread.getLooper());
    }

    /**
     * A new message came to the peer's conversation from the server.
     */
    public void onInMessage(Peer peer, int sender, long rid, AbsContent content) {
        NotificationProvider provider = context.getConfiguration().getNotificationProvider();
        if (provider == null || sender == context.getMyUid() || !messenger.isNotificationsEnabled(peer)
                || !context.getUsers().contains(sender)) {
            return;
        }
        if (peer.equals(visiblePeer)) {
            thread.post(() -> provider.onMessageArriveInApp(messenger));
            return;
        }
        thread.post(() -> {
            List<PendingNotification> messages = pending.remove(peer.getUniqueId());
            if (messages == null) {
                messages = new ArrayList<>();
            }
            messages.add(new PendingNotification(peer, sender, rid, content));
            // The latest conversation goes last
            pending.put(peer.getUniqueId(), messages);
            provider.onNotification(messenger, notifications());
        });
    }

    /**
     * The peer's messages were read: its notification goes.
     */
    public void onRead(Peer peer) {
        NotificationProvider provider = context.getConfiguration().getNotificationProvider();
        if (provider == null) {
            return;
        }
        thread.post(() -> {
            if (pending.remove(peer.getUniqueId()) != null) {
                provider.hideNotification(peer);
            }
        });
    }

    /**
     * The conversation is on screen: its notification goes, and its new messages only sound.
     */
    public void onConversationOpen(Peer peer) {
        visiblePeer = peer;
        onRead(peer);
    }

    public void onConversationClosed(Peer peer) {
        if (peer.equals(visiblePeer)) {
            visiblePeer = null;
        }
    }

    /**
     * The messenger is closed: nothing more is shown.
     */
    public void close() {
        handlerThread.quitSafely();
    }

    private List<Notification> notifications() {
        List<Notification> res = new ArrayList<>();
        for (List<PendingNotification> messages : pending.values()) {
            Peer peer = messages.get(0).getPeer();
            Group group = peer.getPeerType() == PeerType.GROUP ? context.getGroups().getValue(peer.getPeerId()) : null;
            res.add(new Notification(peer, group != null ? group.getGroupType() : null, messages));
        }
        return res;
    }
}
