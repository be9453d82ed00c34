package im.actor.core.api.rpc;

import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * rpc DoGroupCall: starts a voice call in the group (tag 1); the answer is the call's id.
 */
public class RequestDoGroupCall extends Request<ResponseDoCall> {

    public static final int HEADER = 0x1036;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestDoGroupCall fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestDoGroupCall(), data);
    }

    private ApiGroupOutPeer groupPeer;

    public RequestDoGroupCall(@NotNull ApiGroupOutPeer groupPeer) {
        this.groupPeer = groupPeer;
    }

    public RequestDoGroupCall() {

    }

    @NotNull
    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.groupPeer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
    }

    @Override
    public String toString() {
        return "rpc DoGroupCall{groupPeer=" + this.groupPeer + "}";
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
