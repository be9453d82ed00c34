/*
 * Carries the short-name edit as two Bser tags: the group peer object under tag 1 and the optional
 * short name under tag 2. serialize requires the peer and writes tag 2 only when shortName is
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
 * rpc EditGroupShortName: sets the group's (tag 1) short name (tag 2; absent: none), unique among
 * groups. The members get UpdateGroupChanged.
 */
public class RequestEditGroupShortName extends Request<ResponseSeq> {

    public static final int HEADER = 0x101d;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestEditGroupShortName fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditGroupShortName(), data);
    }

    private ApiGroupOutPeer groupPeer;
    private String shortName;

    /**
     * shortName may be null, in which case serialize leaves tag 2 off and the request asks for no
     * short name.
     */
    public RequestEditGroupShortName(@NotNull ApiGroupOutPeer groupPeer, @Nullable String shortName) {
        this.groupPeer = groupPeer;
        this.shortName = shortName;
    }

    public RequestEditGroupShortName() {

    }

    @NotNull
    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }

    @Nullable
    public String getShortName() {
        return this.shortName;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
        // optString matches serialize, which writes tag 2 only for a non-null name.
        this.shortName = values.optString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null groupPeer throws IOException before anything is written.
        if (this.groupPeer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
        // Example: shortName "team" writes tags 1 and 2, while null writes tag 1 only. An empty
        // string is non-null, so it is still written.
        if (this.shortName != null) {
            writer.writeString(2, this.shortName);
        }
    }

    @Override
    public String toString() {
        String res = "rpc EditGroupShortName{";
        res += "groupPeer=" + this.groupPeer;
        // shortName prints as null when it is absent.
        res += ", shortName=" + this.shortName;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
