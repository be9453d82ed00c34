/*
 * Decodes and encodes a history page as seven tagged fields: five repeated object lists under tags
 * 1 to 5, a boolean under 6 and optional bytes under 7. parse rebuilds each list with the same
 * blank-object pattern, and serialize writes them back under the same tags, omitting tag 7 when
 * zip is null. fromBytes gives Bser.parse a blank instance and the bytes. A new field needs one
 * tag shared by parse and serialize, plus a constructor argument and a getter.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiGroup;
import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.api.ApiMessageContainer;
import im.actor.core.api.ApiUser;
import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * tuple LoadHistory: one page of messages (tag 1) with the users (2) and groups (3) they refer
 * to, the peers of those the client may still have to load (4, 5), and whether more pages
 * follow (6). When zip (7) is set, it holds this whole response, zipped, and the other fields
 * may be empty; fromBytes of the unzipped bytes gives the real response.
 */
public class ResponseLoadHistory extends Response {

    public static final int HEADER = 0xc11;

    /**
     * Response Builder from bytes data
     * @param data serialized response
     * @return parsed response
     * @throws java.io.IOException on malformed data
     */
    public static ResponseLoadHistory fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseLoadHistory(), data);
    }

    private List<ApiMessageContainer> history;
    private List<ApiUser> users;
    private List<ApiGroup> groups;
    private List<ApiUserOutPeer> userPeers;
    private List<ApiGroupOutPeer> groupPeers;
    /**
     * False unless the constructor or tag 6 sets it; needMore() returns it as is.
     */
    private boolean needMore;
    private byte[] zip;

    /**
     * Argument order follows the tags: history is tag 1, users 2, groups 3, userPeers 4,
     * groupPeers 5, needMore 6 and zip 7.
     */
    public ResponseLoadHistory(@NotNull List<ApiMessageContainer> history, @NotNull List<ApiUser> users,
                               @NotNull List<ApiGroup> groups, @NotNull List<ApiUserOutPeer> userPeers,
                               @NotNull List<ApiGroupOutPeer> groupPeers, boolean needMore, @Nullable byte[] zip) {
        this.history = history;
        this.users = users;
        this.groups = groups;
        this.userPeers = userPeers;
        this.groupPeers = groupPeers;
        this.needMore = needMore;
        this.zip = zip;
    }

    public ResponseLoadHistory() {

    }

    @NotNull
    public List<ApiMessageContainer> getHistory() {
        return this.history;
    }

    @NotNull
    public List<ApiUser> getUsers() {
        return this.users;
    }

    @NotNull
    public List<ApiGroup> getGroups() {
        return this.groups;
    }

    @NotNull
    public List<ApiUserOutPeer> getUserPeers() {
        return this.userPeers;
    }

    @NotNull
    public List<ApiGroupOutPeer> getGroupPeers() {
        return this.groupPeers;
    }

    public boolean needMore() {
        return this.needMore;
    }

    @Nullable
    public byte[] getZip() {
        return this.zip;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Each repeated field gets one blank object per entry for getRepeatedObj to parse into.
        List<ApiMessageContainer> _history = new ArrayList<ApiMessageContainer>();
        // For a page of 20 messages, this loop adds 20 blank ApiMessageContainer objects before
        // getRepeatedObj runs.
        for (int i = 0; i < values.getRepeatedCount(1); i ++) {
            _history.add(new ApiMessageContainer());
        }
        this.history = values.getRepeatedObj(1, _history);
        List<ApiUser> _users = new ArrayList<ApiUser>();
        // Users, groups and the two peer lists below repeat the same steps under their own tags 2
        // to 5. Each list's length comes from its own count, not from the history count.
        for (int i = 0; i < values.getRepeatedCount(2); i ++) {
            _users.add(new ApiUser());
        }
        this.users = values.getRepeatedObj(2, _users);
        List<ApiGroup> _groups = new ArrayList<ApiGroup>();
        for (int i = 0; i < values.getRepeatedCount(3); i ++) {
            _groups.add(new ApiGroup());
        }
        this.groups = values.getRepeatedObj(3, _groups);
        List<ApiUserOutPeer> _userPeers = new ArrayList<ApiUserOutPeer>();
        for (int i = 0; i < values.getRepeatedCount(4); i ++) {
            _userPeers.add(new ApiUserOutPeer());
        }
        this.userPeers = values.getRepeatedObj(4, _userPeers);
        List<ApiGroupOutPeer> _groupPeers = new ArrayList<ApiGroupOutPeer>();
        for (int i = 0; i < values.getRepeatedCount(5); i ++) {
            _groupPeers.add(new ApiGroupOutPeer());
        }
        this.groupPeers = values.getRepeatedObj(5, _groupPeers);
        // needMore comes from tag 6, and zip from tag 7 via optBytes, the only optional read in
        // this parse.
        this.needMore = values.getBool(6);
        this.zip = values.optBytes(7);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedObj(1, this.history);
        writer.writeRepeatedObj(2, this.users);
        writer.writeRepeatedObj(3, this.groups);
        writer.writeRepeatedObj(4, this.userPeers);
        writer.writeRepeatedObj(5, this.groupPeers);
        writer.writeBool(6, this.needMore);
        // Tag 7 is written only for a zipped response; the five lists and the flag are written
        // every time.
        if (this.zip != null) {
            writer.writeBytes(7, this.zip);
        }
    }

    @Override
    public String toString() {
        // Prints no field values, so logs show only the type name.
        String res = "tuple LoadHistory{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
