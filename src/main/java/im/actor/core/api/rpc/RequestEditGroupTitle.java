/*
 * Carries the group-title edit as two required Bser tags: the group peer object under tag 1 and
 * the title string under tag 2. parse reads them with getObj and getString, and serialize writes
 * them in the same order after one null check on both. fromBytes fills an empty instance through
 * Bser.parse, and getHeaderKey returns HEADER.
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
 * rpc EditGroupTitle: gives the group (tag 1) the title (tag 2), which may not be empty. The
 * members get UpdateGroupChanged.
 */
public class RequestEditGroupTitle extends Request<ResponseSeq> {

    public static final int HEADER = 0x1041;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestEditGroupTitle fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditGroupTitle(), data);
    }

    private ApiGroupOutPeer groupPeer;
    private String title;

    /**
     * Both arguments are required, but they are stored unchecked until serialize.
     */
    public RequestEditGroupTitle(@NotNull ApiGroupOutPeer groupPeer, @NotNull String title) {
        this.groupPeer = groupPeer;
        this.title = title;
    }

    public RequestEditGroupTitle() {

    }

    @NotNull
    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }

    @NotNull
    public String getTitle() {
        return this.title;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
        // Read with getString, since serialize writes tag 2 whenever it succeeds.
        this.title = values.getString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // groupPeer and title are checked together before either is written, so a null in either
        // throws IOException with nothing written. An empty title passes this check.
        if (this.groupPeer == null || this.title == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
        writer.writeString(2, this.title);
    }

    @Override
    public String toString() {
        // Shows both the peer and the title.
        String res = "rpc EditGroupTitle{";
        res += "groupPeer=" + this.groupPeer;
        res += ", title=" + this.title;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
