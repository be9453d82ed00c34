/*
 * Describes a quoted message and converts it to and from BSER. Every field except senderUserId is
 * read with an opt form and written only when non-null, so serialize has no null check that can
 * throw. The quoted content is nested as a kind-tagged message container, decoded with
 * ApiMessage.fromBytes and encoded with buildContainer.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.Nullable;

import java.io.IOException;

/**
 * struct QuotedMessage: the message a message replies to. Without a message id the quote is
 * empty. Tags: messageId 1, peer 2, senderUserId 3, senderName 4, quotedMessageContent 5 (sent
 * as a message container).
 */
public class ApiQuotedMessage extends BserObject {

    private Long messageId;
    private ApiPeer peer;
    /**
     * A primitive, so it is always written; an object made with the empty constructor carries 0.
     */
    private int senderUserId;
    private String senderName;
    private ApiMessage quotedMessageContent;

    public ApiQuotedMessage(@Nullable Long messageId, @Nullable ApiPeer peer, int senderUserId,
                            @Nullable String senderName, @Nullable ApiMessage quotedMessageContent) {
        this.messageId = messageId;
        this.peer = peer;
        this.senderUserId = senderUserId;
        this.senderName = senderName;
        this.quotedMessageContent = quotedMessageContent;
    }

    public ApiQuotedMessage() {

    }

    @Nullable
    public Long getMessageId() {
        return this.messageId;
    }

    @Nullable
    public ApiPeer getPeer() {
        return this.peer;
    }

    public int getSenderUserId() {
        return this.senderUserId;
    }

    @Nullable
    public String getSenderName() {
        return this.senderName;
    }

    @Nullable
    public ApiMessage getQuotedMessageContent() {
        return this.quotedMessageContent;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.messageId = values.optLong(1);
        this.peer = values.optObj(2, new ApiPeer());
        // getInt, the required form, is the only non-optional read in this parse.
        this.senderUserId = values.getInt(3);
        this.senderName = values.optString(4);
        // Content is decoded only when tag 5 is present; otherwise fromBytes is never called and
        // the field stays null.
        byte[] content = values.optBytes(5);
        this.quotedMessageContent = content != null ? ApiMessage.fromBytes(content) : null;
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.messageId != null) {
            writer.writeLong(1, this.messageId);
        }
        if (this.peer != null) {
            writer.writeObject(2, this.peer);
        }
        writer.writeInt(3, this.senderUserId);
        if (this.senderName != null) {
            writer.writeString(4, this.senderName);
        }
        if (this.quotedMessageContent != null) {
            writer.writeBytes(5, this.quotedMessageContent.buildContainer());
        }
    }

    @Override
    public String toString() {
        // senderName and the quoted content are left out of the printed form.
        String res = "struct QuotedMessage{";
        res += "messageId=" + this.messageId;
        res += ", peer=" + this.peer;
        res += ", senderUserId=" + this.senderUserId;
        res += "}";
        return res;
    }
}
