/*
 * Builds the archive-messages request sent to the server and rebuilds it from bytes: a peer object
 * plus a list of 64-bit message ids. Outgoing requests go through the constructor and then
 * serialize. Incoming bytes go through fromBytes, which creates an empty instance and lets
 * Bser.parse call parse on it. getHeaderKey reports the HEADER constant, and the generic argument
 * ties the request to ResponseSeq.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.List;

/**
 * rpc ArchiveMessages: the messages rids (tag 2) of the peer (tag 1) move to its archive. The
 * members get UpdateMessageArchiveChanged.
 */
public class RequestArchiveMessages extends Request<ResponseSeq> {

    public static final int HEADER = 0x102a;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestArchiveMessages fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestArchiveMessages(), data);
    }

    private ApiOutPeer peer;
    /**
     * The constructor keeps the caller's list itself, not a copy, so later changes to that list
     * show up in getRids and serialize.
     */
    private List<Long> rids;

    public RequestArchiveMessages(@NotNull ApiOutPeer peer, @NotNull List<Long> rids) {
        this.peer = peer;
        this.rids = rids;
    }

    public RequestArchiveMessages() {

    }

    @NotNull
    public ApiOutPeer getPeer() {
        return this.peer;
    }

    @NotNull
    public List<Long> getRids() {
        return this.rids;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // A fresh ApiOutPeer is handed to getObj, which fills it from the nested value at tag 1.
        this.peer = values.getObj(1, new ApiOutPeer());
        this.rids = values.getRepeatedLong(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        if (this.rids == null) {
            throw new IOException();
        }
        writer.writeRepeatedLong(2, this.rids);
    }

    @Override
    public String toString() {
        String res = "rpc ArchiveMessages{";
        res += "peer=" + this.peer;
        res += ", rids=" + this.rids;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
