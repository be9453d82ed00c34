package im.actor.core.entity;

import im.actor.core.entity.content.AbsContent;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * The message a message refers to: where it is (peer and message id), who sent it, and for a
 * reply the quoted content to preview. A forward names its source but carries no content of its
 * own, since the forwarding message holds that content itself. The empty quote (no peer, message
 * id 0) stands for a quote the server sent without a message id. Stored in Bser as peer 1 (unique
 * id), messageId 2, senderUserId 3, senderName 4, content 5.
 */
public class MessageQuote extends BserObject {

    public static MessageQuote fromBytes(byte[] data) throws IOException {
        return Bser.parse(new MessageQuote(), data);
    }

    private Peer peer;
    private long messageId;
    private int senderUserId;
    private String senderName;
    private AbsContent content;

    public MessageQuote(Peer peer, long messageId, int senderUserId, String senderName, AbsContent content) {
        this.peer = peer;
        this.messageId = messageId;
        this.senderUserId = senderUserId;
        this.senderName = senderName;
        this.content = content;
    }

    public MessageQuote() {

    }

    public Peer getPeer() {
        return peer;
    }

    public long getMessageId() {
        return messageId;
    }

    public int getSenderUserId() {
        return senderUserId;
    }

    public String getSenderName() {
        return senderName;
    }

    public AbsContent getContent() {
        return content;
    }

    public boolean isForward() {
        return peer != null && content == null;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        Long uniqueId = values.optLong(1);
        peer = uniqueId != null ? Peer.fromUniqueId(uniqueId) : null;
        messageId = values.getLong(2, 0);
        senderUserId = values.getInt(3, 0);
        senderName = values.optString(4);
        byte[] data = values.optBytes(5);
        content = data != null ? AbsContent.parse(data) : null;
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (peer != null) {
            writer.writeLong(1, peer.getUniqueId());
        }
        writer.writeLong(2, messageId);
        writer.writeInt(3, senderUserId);
        if (senderName != null) {
            writer.writeString(4, senderName);
        }
        if (content != null) {
            writer.writeBytes(5, AbsContent.serialize(content));
        }
    }
}
