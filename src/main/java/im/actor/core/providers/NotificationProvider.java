package im.actor.core.providers;

import java.util.List;

import im.actor.core.Messenger;
import im.actor.core.entity.Notification;
import im.actor.core.entity.Peer;

/**
 * Shows the messenger's notifications on the device.
 */
public interface NotificationProvider {

    /**
     * A message arrived while its dialog is open in the app.
     */
    void onMessageArriveInApp(Messenger messenger);

    /**
     * New messages arrived: topNotifications are the latest ones to show.
     */
    void onNotification(Messenger messenger, List<Notification> topNotifications);

    /**
     * The notifications shown changed without a new message (e.g. some were read).
     */
    void onUpdateNotification(Messenger messenger, List<Notification> topNotifications);

    void hideAllNotifications();

    void hideNotification(Peer peer);

    void hideNotification(int id);
}
