package im.actor.core.api.rpc;

import im.actor.core.api.ApiGroup;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * tuple CreateGroup: the group that was made (tag 1), as its creator sees it.
 */
public class ResponseCreateGroup extends Response {

    public static final int HEADER = 0x1005;

    /**
     * Response Builder from bytes data
     * @param data serialized response
     * @return parsed response
     * @throws java.io.IOException on malformed data
     */
    public static ResponseCreateGroup fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseCreateGroup(), data);
    }

    private ApiGroup group;

    public ResponseCreateGroup(@NotNull ApiGroup group) {
        this.group = group;
    }

    public ResponseCreateGroup() {

    }

    @NotNull
    public ApiGroup getGroup() {
        return this.group;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.group = values.getObj(1, new ApiGroup());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.group == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.group);
    }

    @Override
    public String toString() {
        String res = "tuple CreateGroup{";
        res += "group=" + this.group;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
