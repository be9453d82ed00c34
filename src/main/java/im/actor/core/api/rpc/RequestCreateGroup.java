package im.actor.core.api.rpc;

import im.actor.core.api.ApiGroupType;
import im.actor.core.api.ApiMapValue;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;

/**
 * rpc CreateGroup: a new group of groupType (tag 3) titled title (tag 2), with the ext values of
 * tag 4. The random id (tag 1) makes a repeated request give the same group. The creator becomes
 * its owner, member and admin.
 */
public class RequestCreateGroup extends Request<ResponseCreateGroup> {

    public static final int HEADER = 0x1004;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestCreateGroup fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestCreateGroup(), data);
    }

    private long rid;
    private String title;
    private ApiGroupType groupType;
    private ApiMapValue ext;

    public RequestCreateGroup(long rid, @NotNull String title, @NotNull ApiGroupType groupType,
                              @Nullable ApiMapValue ext) {
        this.rid = rid;
        this.title = title;
        this.groupType = groupType;
        this.ext = ext;
    }

    public RequestCreateGroup() {

    }

    public long getRid() {
        return this.rid;
    }

    @NotNull
    public String getTitle() {
        return this.title;
    }

    @NotNull
    public ApiGroupType getGroupType() {
        return this.groupType;
    }

    @Nullable
    public ApiMapValue getExt() {
        return this.ext;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.rid = values.getLong(1);
        this.title = values.getString(2);
        this.groupType = ApiGroupType.parse(values.getInt(3));
        this.ext = values.optObj(4, new ApiMapValue());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.rid);
        if (this.title == null) {
            throw new IOException();
        }
        writer.writeString(2, this.title);
        if (this.groupType == null) {
            throw new IOException();
        }
        writer.writeInt(3, this.groupType.getValue());
        if (this.ext != null) {
            writer.writeObject(4, this.ext);
        }
    }

    @Override
    public String toString() {
        String res = "rpc CreateGroup{";
        res += "rid=" + this.rid;
        res += ", title=" + this.title;
        res += ", groupType=" + this.groupType;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
