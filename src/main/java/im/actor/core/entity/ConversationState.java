package im.actor.core.entity;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.storage.ListEngineItem;

import java.io.IOException;

/**
 * What the current user has of a conversation: how many of its messages are unread. Kept per peer,
 * under the peer's unique id. Stored in Bser as peer 1 (unique id), unreadCount 2.
 */
public class ConversationState extends BserObject implements ListEngineItem {

    private Peer peer;
    private int unreadCount;

    public ConversationState(Peer peer, int unreadCount) {
        this.peer = peer;
        this.unreadCount = unreadCount;
    }

    public ConversationState() {

    }

    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public long getEngineId() {
        return peer.getUniqueId();
    }

    @Override
    public long getEngineSort() {
        return peer.getUniqueId();
    }

    @Override
    public String getEngineSearch() {
        return null;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        peer = Peer.fromUniqueId(values.getLong(1));
        unreadCount = values.getInt(2, 0);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, peer.getUniqueId());
        writer.writeInt(2, unreadCount);
    }
}
