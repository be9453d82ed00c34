/*
 * Packs a group ownership change. The group reference goes out as a nested object under tag 1 and
 * the new owner's id as an int under tag 2. parse reads the same tags back, and fromBytes drives
 * parse on a fresh instance. Only groupPeer is checked for null, since newOwnerUid is a primitive.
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
 * rpc TransferGroupOwnership: makes the member newOwnerUid (tag 2) the owner of the group (tag 1). The
 * members get UpdateGroupChanged.
 */
public class RequestTransferGroupOwnership extends Request<ResponseSeq> {

    public static final int HEADER = 0x1038;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestTransferGroupOwnership fromBytes(byte[] data) throws IOException {
        // Fills a fresh instance through Bser.parse and parse. Bad data throws IOException.
        return Bser.parse(new RequestTransferGroupOwnership(), data);
    }

    private ApiGroupOutPeer groupPeer;
    private int newOwnerUid;

    public RequestTransferGroupOwnership(@NotNull ApiGroupOutPeer groupPeer, int newOwnerUid) {
        this.groupPeer = groupPeer;
        this.newOwnerUid = newOwnerUid;
    }

    /**
     * Target for fromBytes: groupPeer is null and newOwnerUid is 0 until parse runs.
     */
    public RequestTransferGroupOwnership() {

    }

    @NotNull
    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }

    public int getNewOwnerUid() {
        return this.newOwnerUid;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // A new ApiGroupOutPeer is passed as the object the tag-1 value is read into.
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
        this.newOwnerUid = values.getInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.groupPeer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
        writer.writeInt(2, this.newOwnerUid);
    }

    @Override
    public String toString() {
        // Both fields are printed; with newOwnerUid 42 the text ends in ", newOwnerUid=42}".
        String res = "rpc TransferGroupOwnership{";
        res += "groupPeer=" + this.groupPeer;
        res += ", newOwnerUid=" + this.newOwnerUid;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
