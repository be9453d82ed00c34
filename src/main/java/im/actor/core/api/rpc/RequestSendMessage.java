package im.actor.core.api.rpc;

import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiOutPeer;
import im.actor.core.api.ApiQuotedMessage;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;

/**
 * rpc SendMessage: sends message (tag 3, sent as a message container) with the random id rid
 * (tag 2) to peer (tag 1), as a child of the message parentId (tag 4) when that is set, replying to
 * quotedMessage (tag 5) when that is set, with the message's ext values (tag 6) when it has any. A rid the
 * peer already holds from the same sender is not sent twice. The peer's members get
 * UpdateMessage.
 */
public class RequestSendMessage extends Request<ResponseSeqDate> {

    public static final int HEADER = 0x100d;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestSendMessage fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestSendMessage(), data);
    }

    private ApiOutPeer peer;
    private long rid;
    private ApiMessage message;
    private Long parentId;
    private ApiQuotedMessage quotedMessage;
    private ApiMapValue ext;

    public RequestSendMessage(@NotNull ApiOutPeer peer, long rid, @NotNull ApiMessage message, @Nullable Long parentId) {
        this(peer, rid, message, parentId, null, null);
    }

    public RequestSendMessage(@NotNull ApiOutPeer peer, long rid, @NotNull ApiMessage message, @Nullable Long parentId,
                              @Nullable ApiQuotedMessage quotedMessage, @Nullable ApiMapValue ext) {
        this.ext = ext;
        this.peer = peer;
        this.rid = rid;
        this.message = message;
        this.parentId = parentId;
        this.quotedMessage = quotedMessage;
    }

    public RequestSendMessage() {

    }

    @NotNull
    public ApiOutPeer getPeer() {
        return this.peer;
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
        this.peer = values.getObj(1, new ApiOutPeer());
        this.rid = values.getLong(2);
        this.message = ApiMessage.fromBytes(values.getBytes(3));
        this.parentId = values.optLong(4);
        this.quotedMessage = values.optObj(5, new ApiQuotedMessage());
        this.ext = values.optObj(6, new ApiMapValue());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeLong(2, this.rid);
        if (this.message == null) {
            throw new IOException();
        }
        writer.writeBytes(3, this.message.buildContainer());
        if (this.parentId != null) {
            writer.writeLong(4, this.parentId);
        }
        if (this.quotedMessage != null) {
            writer.writeObject(5, this.quotedMessage);
        }
        if (this.ext != null) {
            writer.writeObject(6, this.ext);
        }
    }

    @Override
    public String toString() {
        String res = "rpc SendMessage{";
        res += "peer=" + this.peer;
        res += ", rid=" + this.rid;
        res += ", parentId=" + this.parentId;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
