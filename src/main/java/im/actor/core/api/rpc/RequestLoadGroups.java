package im.actor.core.api.rpc;

import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * rpc LoadGroups: the groups of these out peers (tag 1, repeated). Answered with those of them
 * that exist, as the requesting user sees them.
 */
public class RequestLoadGroups extends Request<ResponseLoadGroups> {

    public static final int HEADER = 0x1006;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestLoadGroups fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestLoadGroups(), data);
    }

    private List<ApiGroupOutPeer> groups;

    public RequestLoadGroups(@NotNull List<ApiGroupOutPeer> groups) {
        this.groups = groups;
    }

    public RequestLoadGroups() {

    }

    @NotNull
    public List<ApiGroupOutPeer> getGroups() {
        return this.groups;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        List<ApiGroupOutPeer> _groups = new ArrayList<ApiGroupOutPeer>();
        for (int i = 0; i < values.getRepeatedCount(1); i ++) {
            _groups.add(new ApiGroupOutPeer());
        }
        this.groups = values.getRepeatedObj(1, _groups);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedObj(1, this.groups);
    }

    @Override
    public String toString() {
        String res = "rpc LoadGroups{";
        res += "groups=" + this.groups;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
