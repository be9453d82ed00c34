/*
 * Carries the access-in-parent edit as two Bser tags: the group peer object under tag 1 and a
 * boolean under tag 2. serialize requires the peer and writes both tags, and parse reads them back
 * with getObj and getBool in the same order. fromBytes fills an empty instance through Bser.parse,
 * and getHeaderKey returns HEADER.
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
 * rpc EditGroupAccessInParent: whether the members of the group's parent may reach the group (tag 1)
 * without joining it (tag 2). The members get UpdateGroupChanged.
 */
public class RequestEditGroupAccessInParent extends Request<ResponseSeq> {

    public static final int HEADER = 0x101e;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestEditGroupAccessInParent fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditGroupAccessInParent(), data);
    }

    private ApiGroupOutPeer groupPeer;
    /**
     * Primitive flag, so it has no absent state: an instance from the no-arg constructor holds
     * false until parse runs.
     */
    private boolean accessInParent;

    public RequestEditGroupAccessInParent(@NotNull ApiGroupOutPeer groupPeer, boolean accessInParent) {
        this.groupPeer = groupPeer;
        this.accessInParent = accessInParent;
    }

    public RequestEditGroupAccessInParent() {

    }

    @NotNull
    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }

    public boolean isAccessInParent() {
        return this.accessInParent;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
        // Tag 2 is read with getBool, matching serialize, which writes it whenever it succeeds.
        this.accessInParent = values.getBool(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Only the peer can be null; it is checked before anything is written, so a failure leaves
        // no tags behind.
        if (this.groupPeer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
        // Written even when false, so false is sent as an explicit value rather than as a missing
        // tag.
        writer.writeBool(2, this.accessInParent);
    }

    @Override
    public String toString() {
        String res = "rpc EditGroupAccessInParent{";
        res += "groupPeer=" + this.groupPeer;
        res += ", accessInParent=" + this.accessInParent;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
