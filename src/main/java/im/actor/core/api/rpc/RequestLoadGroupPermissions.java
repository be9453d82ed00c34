/*
 * Wraps one group out peer for the LoadGroupPermissions call, written as a nested object under tag
 * 1 and decoded by parse into a new ApiGroupOutPeer. fromBytes rebuilds a request from bytes; the
 * other constructor builds one to send.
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
 * rpc LoadGroupPermissions: the group's (tag 1) settings of what its admins and members may do.
 */
public class RequestLoadGroupPermissions extends Request<ResponseLoadGroupPermissions> {

    public static final int HEADER = 0x1022;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestLoadGroupPermissions fromBytes(byte[] data) throws IOException {
        // Starts with groupPeer null; it is set only when parse reads tag 1.
        return Bser.parse(new RequestLoadGroupPermissions(), data);
    }

    private ApiGroupOutPeer groupPeer;

    public RequestLoadGroupPermissions(@NotNull ApiGroupOutPeer groupPeer) {
        this.groupPeer = groupPeer;
    }

    public RequestLoadGroupPermissions() {

    }

    @NotNull
    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // getObj is given a new ApiGroupOutPeer as the object to decode tag 1 into.
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null group peer throws IOException, so no request without a group is encoded.
        if (this.groupPeer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
    }

    @Override
    public String toString() {
        String res = "rpc LoadGroupPermissions{";
        res += "groupPeer=" + this.groupPeer;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
