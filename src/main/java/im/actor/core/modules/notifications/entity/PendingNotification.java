/*
 * Turns one waiting message into Bser and back. The peer is written as its unique long id and the
 * content as its serialized bytes, and parse restores each through Peer.fromUniqueId and
 * AbsContent.parse.
 */
package im.actor.core.modules.notifications.entity;

import im.actor.core.entity.Peer;
import im.actor.core.entity.content.AbsContent;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A message that waits to be shown in a notification: its conversation, sender, id and content.
 * Stored in Bser as peer 1 (unique id), sender 2, rid 3, content 4.
 */
public class PendingNotification extends BserObject {

    private Peer peer;
    private int sender;
    private long rid;
    private AbsContent content;

    public PendingNotification(Peer peer, int sender, long rid, AbsContent content) {
        this.peer = peer;
        this.sender = sender;
        this.rid = rid;
        this.content = content;
    }

    /**
     * A Bser reader creates the object with this constructor, then parse sets every field.
     */
    public PendingNotification() {

    }

    public Peer getPeer() {
        return peer;
    }

    public int getSender() {
        return sender;
    }

    public long getRId() {
        return rid;
    }

    public AbsContent getContent() {
        return content;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // These field numbers must match those in serialize, or stored notifications would read
        // back wrong.
        peer = Peer.fromUniqueId(values.getLong(1));
        sender = values.getInt(2);
        rid = values.getLong(3);
        content = AbsContent.parse(values.getBytes(4));
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // peer and content must be set here; an object made by the empty constructor has to be
        // parsed first.
        writer.writeLong(1, peer.getUniqueId());
        writer.writeInt(2, sender);
        writer.writeLong(3, rid);
        writer.writeBytes(4, AbsContent.serialize(content));
    }
}
