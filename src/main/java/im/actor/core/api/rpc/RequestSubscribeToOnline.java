package im.actor.core.api.rpc;

import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * rpc SubscribeToOnline: the user (tag 1) is on screen; the server tells of their presence now and
 * when it changes, by UpdateUserPresence.
 */
public class RequestSubscribeToOnline extends Request<ResponseSeq> {

    public static final int HEADER = 0x1070;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestSubscribeToOnline fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestSubscribeToOnline(), data);
    }

    private ApiUserOutPeer user;

    public RequestSubscribeToOnline(@NotNull ApiUserOutPeer user) {
        this.user = user;
    }

    public RequestSubscribeToOnline() {

    }

    @NotNull
    public ApiUserOutPeer getUser() {
        return this.user;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.user = values.getObj(1, new ApiUserOutPeer());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.user == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.user);
    }

    @Override
    public String toString() {
        String res = "rpc SubscribeToOnline{";
        res += "user=" + this.user;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
