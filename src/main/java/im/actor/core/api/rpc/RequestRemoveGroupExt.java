/*
 * Carries a RemoveGroupExt call: a group out peer under tag 1 and an ext key under tag 2. Both are
 * required and are checked by serialize, and parse reads them back in the same order.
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
 * rpc RemoveGroupExt: removes the group's (tag 1) ext value under key (tag 2). The members get
 * UpdateGroupExtChanged.
 */
public class RequestRemoveGroupExt extends Request<ResponseSeq> {

    public static final int HEADER = 0x100b;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestRemoveGroupExt fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestRemoveGroupExt(), data);
    }

    private ApiGroupOutPeer groupPeer;
    /**
     * Names the ext entry to remove; serialize throws IOException if it is null.
     */
    private String key;

    public RequestRemoveGroupExt(@NotNull ApiGroupOutPeer groupPeer, @NotNull String key) {
        this.groupPeer = groupPeer;
        this.key = key;
    }

    public RequestRemoveGroupExt() {

    }

    @NotNull
    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }

    @NotNull
    public String getKey() {
        return this.key;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
        // Read as a required string, to match the null check in serialize.
        this.key = values.getString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.groupPeer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
        // Checked only after the group peer has been written, so a null key fails partway through
        // serialization.
        if (this.key == null) {
            throw new IOException();
        }
        writer.writeString(2, this.key);
    }

    @Override
    public String toString() {
        String res = "rpc RemoveGroupExt{";
        res += "groupPeer=" + this.groupPeer;
        res += ", key=" + this.key;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
