/*
 * Holds a LoadMembers call and converts it to and from the Bser tagged form. serialize writes the
 * group and the limit, and also the cursor and the query when they are set. parse reads them back,
 * and an absent optional tag gives null.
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
 * rpc LoadMembers: a page of at most limit (tag 2) members of the group (tag 1) whose name holds
 * query (tag 4; absent: all), from the cursor next (tag 3; absent: the first page).
 */
public class RequestLoadMembers extends Request<ResponseLoadMembers> {

    public static final int HEADER = 0x1020;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestLoadMembers fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestLoadMembers(), data);
    }

    /**
     * Required: serialize throws IOException while this is null.
     */
    private ApiGroupOutPeer groupPeer;
    private int limit;
    /**
     * Opaque cursor bytes; null means tag 3 is not written.
     */
    private byte[] next;
    private String query;

    public RequestLoadMembers(@NotNull ApiGroupOutPeer groupPeer, int limit, @Nullable byte[] next, @Nullable String query) {
        this.groupPeer = groupPeer;
        this.limit = limit;
        this.next = next;
        this.query = query;
    }

    public RequestLoadMembers() {

    }

    @NotNull
    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }

    public int getLimit() {
        return this.limit;
    }

    @Nullable
    public byte[] getNext() {
        return this.next;
    }

    @Nullable
    public String getQuery() {
        return this.query;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
        this.limit = values.getInt(2);
        // Both calls return null for a missing tag, so a request sent without a cursor or query
        // parses back with null in those fields.
        this.next = values.optBytes(3);
        this.query = values.optString(4);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.groupPeer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
        writer.writeInt(2, this.limit);
        // The optional tags are skipped only when null; an empty but non-null array or string is
        // still written.
        if (this.next != null) {
            writer.writeBytes(3, this.next);
        }
        if (this.query != null) {
            writer.writeString(4, this.query);
        }
    }

    @Override
    public String toString() {
        String res = "rpc LoadMembers{";
        res += "groupPeer=" + this.groupPeer;
        res += ", limit=" + this.limit;
        // Reports only whether a cursor is present, not the bytes themselves.
        res += ", next=" + (this.next != null ? "set" : "empty");
        res += ", query=" + this.query;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
