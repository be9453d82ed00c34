/*
 * Carries a SaveGroupPermissions call: a group out peer and six boolean settings. serialize writes
 * each value under the tag of its constructor position, 1 to 7, and parse reads them back by the
 * same numbers. Every flag is always sent, so the call states the full set of settings rather than
 * a change to one of them. Only the group peer is checked for null.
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
 * rpc SaveGroupPermissions: sets the group's (tag 1) settings (tags 2 to 7); only its admins may.
 */
public class RequestSaveGroupPermissions extends Request<ResponseSeq> {

    public static final int HEADER = 0x1024;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestSaveGroupPermissions fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestSaveGroupPermissions(), data);
    }

    /**
     * Required: serialize throws IOException while this is null.
     */
    private ApiGroupOutPeer groupPeer;
    /**
     * Tag 2; the six flags take tags 2 to 7 in declaration order.
     */
    private boolean adminsCanEditGroupInfo;
    private boolean membersCanEditInfo;
    private boolean membersCanInvite;
    private boolean showJoinLeaveMessages;
    private boolean showMembersToMembers;
    private boolean makeMembersGuestAtJoin;

    /**
     * All six flags must be passed, so a caller that means to change one setting still has to
     * supply the values it keeps for the other five.
     */
    public RequestSaveGroupPermissions(@NotNull ApiGroupOutPeer groupPeer, boolean adminsCanEditGroupInfo, boolean membersCanEditInfo, boolean membersCanInvite, boolean showJoinLeaveMessages, boolean showMembersToMembers, boolean makeMembersGuestAtJoin) {
        this.groupPeer = groupPeer;
        this.adminsCanEditGroupInfo = adminsCanEditGroupInfo;
        this.membersCanEditInfo = membersCanEditInfo;
        this.membersCanInvite = membersCanInvite;
        this.showJoinLeaveMessages = showJoinLeaveMessages;
        this.showMembersToMembers = showMembersToMembers;
        this.makeMembersGuestAtJoin = makeMembersGuestAtJoin;
    }

    /**
     * Used by fromBytes; the flags start as false and the group peer as null until parse runs.
     */
    public RequestSaveGroupPermissions() {

    }

    @NotNull
    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }

    public boolean isAdminsCanEditGroupInfo() {
        return this.adminsCanEditGroupInfo;
    }

    public boolean isMembersCanEditInfo() {
        return this.membersCanEditInfo;
    }

    public boolean isMembersCanInvite() {
        return this.membersCanInvite;
    }

    public boolean isShowJoinLeaveMessages() {
        return this.showJoinLeaveMessages;
    }

    public boolean isShowMembersToMembers() {
        return this.showMembersToMembers;
    }

    public boolean isMakeMembersGuestAtJoin() {
        return this.makeMembersGuestAtJoin;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
        // Each flag is read from the tag of its constructor position. For example,
        // membersCanInvite is the third flag and so comes from tag 4.
        this.adminsCanEditGroupInfo = values.getBool(2);
        this.membersCanEditInfo = values.getBool(3);
        this.membersCanInvite = values.getBool(4);
        this.showJoinLeaveMessages = values.getBool(5);
        this.showMembersToMembers = values.getBool(6);
        this.makeMembersGuestAtJoin = values.getBool(7);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Only the group peer needs a check; the primitive flags cannot be null.
        if (this.groupPeer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
        // False flags are written too, so parse always finds all six tags. This write order must
        // match the tag numbers used in parse.
        writer.writeBool(2, this.adminsCanEditGroupInfo);
        writer.writeBool(3, this.membersCanEditInfo);
        writer.writeBool(4, this.membersCanInvite);
        writer.writeBool(5, this.showJoinLeaveMessages);
        writer.writeBool(6, this.showMembersToMembers);
        writer.writeBool(7, this.makeMembersGuestAtJoin);
    }

    @Override
    public String toString() {
        // Lists the group peer and all six flags.
        String res = "rpc SaveGroupPermissions{";
        res += "groupPeer=" + this.groupPeer;
        res += ", adminsCanEditGroupInfo=" + this.adminsCanEditGroupInfo;
        res += ", membersCanEditInfo=" + this.membersCanEditInfo;
        res += ", membersCanInvite=" + this.membersCanInvite;
        res += ", showJoinLeaveMessages=" + this.showJoinLeaveMessages;
        res += ", showMembersToMembers=" + this.showMembersToMembers;
        res += ", makeMembersGuestAtJoin=" + this.makeMembersGuestAtJoin;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        // The same constant for every instance; the field values do not affect this key.
        return HEADER;
    }
}
