/*
 * Carries a LoadUsers call whose single field is a list of user out peers. The list is written as
 * repeated objects under tag 1 and read back the same way.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * rpc LoadUsers: the users of these out peers (tag 1, repeated). Answered with those of them
 * that exist.
 */
public class RequestLoadUsers extends Request<ResponseLoadUsers> {

    public static final int HEADER = 0x1008;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestLoadUsers fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestLoadUsers(), data);
    }

    private List<ApiUserOutPeer> users;

    public RequestLoadUsers(@NotNull List<ApiUserOutPeer> users) {
        this.users = users;
    }

    public RequestLoadUsers() {

    }

    @NotNull
    public List<ApiUserOutPeer> getUsers() {
        return this.users;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // One empty ApiUserOutPeer is made for each repeated entry counted under tag 1, so three
        // entries give three placeholders for getRepeatedObj to fill. With no entries the list
        // stays empty.
        List<ApiUserOutPeer> _users = new ArrayList<ApiUserOutPeer>();
        for (int i = 0; i < values.getRepeatedCount(1); i ++) {
            _users.add(new ApiUserOutPeer());
        }
        // Stores the list that getRepeatedObj returns.
        this.users = values.getRepeatedObj(1, _users);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Each element becomes its own tag 1 entry, in list order.
        writer.writeRepeatedObj(1, this.users);
    }

    @Override
    public String toString() {
        String res = "rpc LoadUsers{";
        res += "users=" + this.users;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
