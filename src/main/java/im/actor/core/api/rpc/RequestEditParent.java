/*
 * Carries the parent edit as two Bser tags: the group peer object under tag 1 and an optional int
 * parent id under tag 2. serialize requires the peer and writes tag 2 only when parentId is
 * non-null, and parse reads it back with optInt. fromBytes fills an empty instance through
 * Bser.parse, and getHeaderKey returns HEADER.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;

/**
 * rpc EditParent: puts the group (tag 1) under the group parentId (tag 2; absent: under none). The
 * members get UpdateGroupChanged.
 */
public class RequestEditParent extends Request<ResponseSeq> {

    public static final int HEADER = 0x101c;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestEditParent fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditParent(), data);
    }

    private ApiGroupOutPeer groupPeer;
    /**
     * Boxed Integer, so null can mean the parent tag is absent; serialize then skips tag 2.
     */
    private Integer parentId;

    public RequestEditParent(@NotNull ApiGroupOutPeer groupPeer, @Nullable Integer parentId) {
        this.groupPeer = groupPeer;
        this.parentId = parentId;
    }

    public RequestEditParent() {

    }

    @NotNull
    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }

    @Nullable
    public Integer getParentId() {
        return this.parentId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
        // optInt matches serialize, which writes tag 2 only when parentId is non-null.
        this.parentId = values.optInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null groupPeer throws IOException before anything is written.
        if (this.groupPeer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
        // Example: parentId 7 is unboxed and written as int 7 under tag 2, while null writes tag 1
        // only. 0 is non-null, so it is still written.
        if (this.parentId != null) {
            writer.writeInt(2, this.parentId);
        }
    }

    @Override
    public String toString() {
        String res = "rpc EditParent{";
        res += "groupPeer=" + this.groupPeer;
        res += ", parentId=" + this.parentId;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
