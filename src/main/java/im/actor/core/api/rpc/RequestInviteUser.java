/*
 * Pairs a group out peer (tag 1) with a user out peer (tag 2) for the InviteUser call. Both are
 * nested objects: serialize writes them with writeObject, and parse rebuilds them through getObj
 * into new ApiGroupOutPeer and ApiUserOutPeer instances. Serialization needs both to be present.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * rpc InviteUser: the user (tag 2) joins the group (tag 1) as a member invited by the caller. The
 * members get UpdateGroupChanged.
 */
public class RequestInviteUser extends Request<ResponseSeq> {

    public static final int HEADER = 0x1040;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestInviteUser fromBytes(byte[] data) throws IOException {
        // The empty constructor leaves both peers null; parse must run before either getter
        // returns a value.
        return Bser.parse(new RequestInviteUser(), data);
    }

    private ApiGroupOutPeer groupPeer;
    private ApiUserOutPeer user;

    public RequestInviteUser(@NotNull ApiGroupOutPeer groupPeer, @NotNull ApiUserOutPeer user) {
        this.groupPeer = groupPeer;
        this.user = user;
    }

    public RequestInviteUser() {

    }

    @NotNull
    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }

    @NotNull
    public ApiUserOutPeer getUser() {
        return this.user;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Each tag is decoded into its own newly created peer object of the matching type.
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
        this.user = values.getObj(2, new ApiUserOutPeer());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Both peers are checked up front, so a missing user fails with IOException before the
        // group is written.
        if (this.groupPeer == null || this.user == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
        writer.writeObject(2, this.user);
    }

    @Override
    public String toString() {
        String res = "rpc InviteUser{";
        res += "groupPeer=" + this.groupPeer;
        res += ", user=" + this.user;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
