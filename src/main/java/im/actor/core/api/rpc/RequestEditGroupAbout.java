/*
 * Carries the group-about edit as two Bser tags: the group peer object under tag 1 and the
 * optional about text under tag 2. serialize requires the peer and writes tag 2 only when about is
 * non-null, and parse reads it back with optString. fromBytes fills an empty instance through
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
 * rpc EditGroupAbout: sets the group's (tag 1) about text (tag 2; absent: none). The members get
 * UpdateGroupChanged.
 */
public class RequestEditGroupAbout extends Request<ResponseSeq> {

    public static final int HEADER = 0x1042;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestEditGroupAbout fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditGroupAbout(), data);
    }

    private ApiGroupOutPeer groupPeer;
    private String about;

    /**
     * about may be null. That is how the request asks for no about text, since tag 2 is then left
     * off.
     */
    public RequestEditGroupAbout(@NotNull ApiGroupOutPeer groupPeer, @Nullable String about) {
        this.groupPeer = groupPeer;
        this.about = about;
    }

    public RequestEditGroupAbout() {

    }

    @NotNull
    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }

    @Nullable
    public String getAbout() {
        return this.about;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
        this.about = values.optString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null groupPeer throws IOException before any tag is written.
        if (this.groupPeer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
        // Example: about "hello" writes tag 2 with that text, while about null writes tag 1 only.
        // An empty string is still non-null, so it is written.
        if (this.about != null) {
            writer.writeString(2, this.about);
        }
    }

    @Override
    public String toString() {
        String res = "rpc EditGroupAbout{";
        res += "groupPeer=" + this.groupPeer;
        // about prints as null when it is absent.
        res += ", about=" + this.about;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
