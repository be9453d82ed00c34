/*
 * Carries a search result as three lists: the matching peers, plus the users and groups they refer
 * to. Bser.parse drives parse, which reads tags 1 to 3 back into lists of freshly made ApiPeer,
 * ApiUser and ApiGroup objects. serialize writes the same three tags in the same order, and
 * getHeaderKey gives HEADER as the type key. An instance built with the no-argument constructor
 * holds null lists until parse runs, so serialize on it throws IOException despite the NotNull
 * getters.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiGroup;
import im.actor.core.api.ApiPeer;
import im.actor.core.api.ApiUser;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * tuple SearchPeers: the peers found (tag 1), with the users (tag 2) and groups (tag 3) they name.
 */
public class ResponseSearchPeers extends Response {

    /**
     * Returned by getHeaderKey as this response's type key.
     */
    public static final int HEADER = 0x1027;

    /**
     * Response Builder from bytes data
     * @param data serialized response
     * @return parsed response
     * @throws java.io.IOException on malformed data
     */
    public static ResponseSearchPeers fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseSearchPeers(), data);
    }

    private List<ApiPeer> peers;
    private List<ApiUser> users;
    private List<ApiGroup> groups;

    public ResponseSearchPeers(@NotNull List<ApiPeer> peers, @NotNull List<ApiUser> users, @NotNull List<ApiGroup> groups) {
        this.peers = peers;
        this.users = users;
        this.groups = groups;
    }

    public ResponseSearchPeers() {

    }

    @NotNull
    public List<ApiPeer> getPeers() {
        return this.peers;
    }

    @NotNull
    public List<ApiUser> getUsers() {
        return this.users;
    }

    @NotNull
    public List<ApiGroup> getGroups() {
        return this.groups;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Supplies one blank ApiPeer per entry of tag 1 for getRepeatedObj to fill. For example,
        // three entries on the wire give three blanks in the list. With no entries the template
        // list stays empty.
        List<ApiPeer> _peers = new ArrayList<>();
        for (int i = 0; i < values.getRepeatedCount(1); i++) {
            _peers.add(new ApiPeer());
        }
        this.peers = values.getRepeatedObj(1, _peers);
        // Same pattern for tag 2, with one blank ApiUser per entry; tag 3 below does the same with
        // ApiGroup.
        List<ApiUser> _users = new ArrayList<>();
        for (int i = 0; i < values.getRepeatedCount(2); i++) {
            _users.add(new ApiUser());
        }
        this.users = values.getRepeatedObj(2, _users);
        List<ApiGroup> _groups = new ArrayList<>();
        for (int i = 0; i < values.getRepeatedCount(3); i++) {
            _groups.add(new ApiGroup());
        }
        this.groups = values.getRepeatedObj(3, _groups);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Each list is checked just before its own write. So a null users or groups list throws
        // only after the earlier tags were already handed to the writer.
        if (this.peers == null) {
            throw new IOException();
        }
        writer.writeRepeatedObj(1, this.peers);
        if (this.users == null) {
            throw new IOException();
        }
        writer.writeRepeatedObj(2, this.users);
        if (this.groups == null) {
            throw new IOException();
        }
        writer.writeRepeatedObj(3, this.groups);
    }

    @Override
    public String toString() {
        String res = "tuple SearchPeers{";
        res += "peers=" + this.peers;
        res += ", users=" + this.users;
        res += ", groups=" + this.groups;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
