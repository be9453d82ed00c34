package im.actor.core.entity;

import im.actor.core.modules.notifications.entity.PendingNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * What one conversation has to show in a notification: its peer, the GroupType of a group peer
 * (channels show every message as sent by the channel) and the messages waiting, oldest first.
 */
public class Notification {

    private final Peer peer;
    private final GroupType groupType;
    private final List<PendingNotification> messages;

    public Notification(Peer peer, GroupType groupType, List<PendingNotification> messages) {
        this.peer = peer;
        this.groupType = groupType;
        this.messages = new ArrayList<>(messages);
    }

    public Peer getPeer() {
        return peer;
    }

    /**
     * Null for a private peer.
     */
    public GroupType getGroupType() {
        return groupType;
    }

    public List<PendingNotification> getMessages() {
        return messages;
    }
}
