package im.actor.core.api.rpc;

import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * rpc LeaveAndDeleteGroup: the user leaves the group (tag 1), which leaves the user's dialogs; the
 * user gets UpdateGroupDeleted.
 */
public class RequestLeaveAndDeleteGroup extends Request<ResponseSeq> {

    public static final int HEADER = 0x101a;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestLeaveAndDeleteGroup fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestLeaveAndDeleteGroup(), data);
    }

    private ApiGroupOutPeer groupPeer;

    public RequestLeaveAndDeleteGroup(@NotNull ApiGroupOutPeer groupPeer) {
        this.groupPeer = groupPeer;
    }

    public RequestLeaveAndDeleteGroup() {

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
        String res = "rpc LeaveAndDeleteGroup{";
        res += "groupPeer=" + this.groupPeer;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
