/*
 * Carries a GetData call addressed to a group peer, which is nested as object field 1. The peer is
 * required: serialize refuses to write without it. The empty constructor leaves it null so that
 * parse can fill it from bytes. The reply type is ResponseGetData.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * rpc GetData
 */
public class RequestGetData extends Request<ResponseGetData> {

    public static final int HEADER = 0xd80;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestGetData fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestGetData(), data);
    }

    /**
     * Null only between the empty constructor and parse. getGroupPeer is annotated NotNull but
     * returns whatever is stored.
     */
    private ApiGroupOutPeer groupPeer;

    public RequestGetData(@NotNull ApiGroupOutPeer groupPeer) {
        this.groupPeer = groupPeer;
    }

    public RequestGetData() {

    }

    @NotNull
    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }


    @Override
    public void parse(BserValues values) throws IOException {
        // Hands getObj a fresh ApiGroupOutPeer to read field 1 into. The returned object replaces
        // any earlier peer.
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null peer throws IOException before anything reaches the writer, so no message lacking
        // field 1 is produced.
        if (this.groupPeer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
    }

    @Override
    public String toString() {
        String res = "rpc GetData{";
        // Shows only whether the peer is present, as set or empty, never its contents.
        res += "groupPeer=" + (this.groupPeer != null? "set":"empty");
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
