/*
 * Carries one incoming chat message as a server update: where it belongs, who sent it, its server
 * date and random id, its content, and three optional extras. Most fields are plain Bser values,
 * but the content travels as raw bytes. parse turns tag 5 back into an ApiMessage with
 * ApiMessage.fromBytes, and serialize writes message.buildContainer() there. The parent id, quote
 * and ext are written only when non-null, and parse reads them with optional getters, so an absent
 * extra stays absent across a round trip.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiPeer;
import im.actor.core.api.ApiQuotedMessage;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;

/**
 * update Message: a new message in the peer's (tag 1) conversation, from senderUid (tag 2), with
 * the server's date (tag 3), its random id (tag 4), its content (tag 5, sent as a message
 * container), the random id of its parent message (tag 6), the quoted message (tag 7) and its ext
 * values (tag 8), each when it has one.
 */
public class UpdateMessage extends Update {

    public static final int HEADER = 0x1012;

    /**
     * Update Builder from bytes data
     * @param data serialized update
     * @return parsed update
     * @throws java.io.IOException on malformed data
     */
    public static UpdateMessage fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateMessage(), data);
    }

    private ApiPeer peer;
    private int senderUid;
    private long date;
    private long rid;
    private ApiMessage message;
    private Long parentId;
    private ApiQuotedMessage quotedMessage;
    private ApiMapValue ext;

    /**
     * Shorter form for a message with no quote and no ext. It delegates with both set to null, so
     * serialize leaves tags 7 and 8 out.
     */
    public UpdateMessage(@NotNull ApiPeer peer, int senderUid, long date, long rid, @NotNull ApiMessage message,
                         @Nullable Long parentId) {
        this(peer, senderUid, date, rid, message, parentId, null, null);
    }

    /**
     * Stores the references as given. peer and message must be non-null or serialize throws later;
     * the last three may be null.
     */
    public UpdateMessage(@NotNull ApiPeer peer, int senderUid, long date, long rid, @NotNull ApiMessage message,
                         @Nullable Long parentId, @Nullable ApiQuotedMessage quotedMessage, @Nullable ApiMapValue ext) {
        this.ext = ext;
        this.quotedMessage = quotedMessage;
        this.peer = peer;
        this.senderUid = senderUid;
        this.date = date;
        this.rid = rid;
        this.message = message;
        this.parentId = parentId;
    }

    public UpdateMessage() {

    }

    @NotNull
    public ApiPeer getPeer() {
        return this.peer;
    }

    public int getSenderUid() {
        return this.senderUid;
    }

    public long getDate() {
        return this.date;
    }

    public long getRid() {
        return this.rid;
    }

    @NotNull
    public ApiMessage getMessage() {
        return this.message;
    }

    @Nullable
    public Long getParentId() {
        return this.parentId;
    }

    @Nullable
    public ApiQuotedMessage getQuotedMessage() {
        return this.quotedMessage;
    }

    @Nullable
    public ApiMapValue getExt() {
        return this.ext;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiPeer());
        this.senderUid = values.getInt(2);
        this.date = values.getLong(3);
        this.rid = values.getLong(4);
        // Tag 5 holds bytes, not a nested object, so the content is decoded in a second step. The
        // bytes must be in the form buildContainer produces for fromBytes to read them.
        this.message = ApiMessage.fromBytes(values.getBytes(5));
        // Tags 6 to 8 are read with optional getters, matching the null checks in serialize that
        // skip them when unset.
        this.parentId = values.optLong(6);
        this.quotedMessage = values.optObj(7, new ApiQuotedMessage());
        this.ext = values.optObj(8, new ApiMapValue());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // peer and message are required. A null message throws only after tags 1 to 4 were already
        // written.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeInt(2, this.senderUid);
        writer.writeLong(3, this.date);
        writer.writeLong(4, this.rid);
        if (this.message == null) {
            throw new IOException();
        }
        // Encodes the content as a container byte array, the same form parse expects back under
        // tag 5.
        writer.writeBytes(5, this.message.buildContainer());
        if (this.parentId != null) {
            writer.writeLong(6, this.parentId);
        }
        if (this.quotedMessage != null) {
            writer.writeObject(7, this.quotedMessage);
        }
        if (this.ext != null) {
            writer.writeObject(8, this.ext);
        }
    }

    @Override
    public String toString() {
        // Prints the peer, sender, date and rid only; the content, parent id, quote and ext are
        // left out.
        String res = "update Message{";
        res += "peer=" + this.peer;
        res += ", senderUid=" + this.senderUid;
        res += ", date=" + this.date;
        res += ", rid=" + this.rid;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
