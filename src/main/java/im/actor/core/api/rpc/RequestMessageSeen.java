/*
 * Carries a MessageSeen call: a peer under tag 1 and a message rid under tag 2, written by
 * serialize and read back by parse in the same order.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * rpc MessageSeen: the user has seen the peer's (tag 1) message rid (tag 2); the history gives it
 * back with the time as seenByMeAt.
 */
public class RequestMessageSeen extends Request<ResponseSeq> {

    public static final int HEADER = 0x1043;

    public static RequestMessageSeen fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestMessageSeen(), data);
    }

    private ApiOutPeer peer;
    /**
     * A primitive long, so 0 is a valid value and there is no unset state for this field.
     */
    private long rid;

    public RequestMessageSeen(@NotNull ApiOutPeer peer, long rid) {
        this.peer = peer;
        this.rid = rid;
    }

    public RequestMessageSeen() {

    }

    @NotNull
    public ApiOutPeer getPeer() {
        return this.peer;
    }

    public long getRid() {
        return this.rid;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiOutPeer());
        // Read with getLong, as a required tag, to match the unconditional write in serialize.
        this.rid = values.getLong(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Only peer can be null here; rid needs no check.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeLong(2, this.rid);
    }

    @Override
    public String toString() {
        return "rpc MessageSeen{peer=" + this.peer + ", rid=" + this.rid + "}";
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
