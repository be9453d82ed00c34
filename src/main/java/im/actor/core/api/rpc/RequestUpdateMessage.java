package im.actor.core.api.rpc;

import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * rpc UpdateMessage: replaces the content of the peer's (tag 1) message with the random id rid
 * (tag 2) by message (tag 3, sent as a message container). The peer's members get
 * UpdateMessageContentChanged.
 */
public class RequestUpdateMessage extends Request<ResponseSeqDate> {

    public static final int HEADER = 0x100f;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestUpdateMessage fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestUpdateMessage(), data);
    }

    private ApiOutPeer peer;
    private long rid;
    private ApiMessage message;

    public RequestUpdateMessage(@NotNull ApiOutPeer peer, long rid, @NotNull ApiMessage message) {
        this.peer = peer;
        this.rid = rid;
        this.message = message;
    }

    public RequestUpdateMessage() {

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

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiOutPeer());
        this.rid = values.getLong(2);
        this.message = ApiMessage.fromBytes(values.getBytes(3));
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
    }

    @Override
    public String toString() {
        String res = "rpc UpdateMessage{";
        res += "peer=" + this.peer;
        res += ", rid=" + this.rid;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
