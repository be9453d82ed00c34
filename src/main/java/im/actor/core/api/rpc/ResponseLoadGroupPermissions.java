/*
 * Carries six boolean group settings under tags 1 through 6. The six-argument constructor, the
 * getters, parse, serialize and toString all follow one fixed field order. Adding a setting
 * therefore means changing each of them and choosing a new tag that parse and serialize share.
 * fromBytes hands a blank instance and the bytes to Bser.parse.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * tuple LoadGroupPermissions: a group's settings (tags 2 to 7, as in RequestSaveGroupPermissions).
 */
public class ResponseLoadGroupPermissions extends Response {

    public static final int HEADER = 0x1023;

    /**
     * Response Builder from bytes data
     * @param data serialized response
     * @return parsed response
     * @throws java.io.IOException on malformed data
     */
    public static ResponseLoadGroupPermissions fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseLoadGroupPermissions(), data);
    }

    /**
     * Each flag is false until the constructor or parse sets it; the no-arg constructor leaves all
     * six false.
     */
    private boolean adminsCanEditGroupInfo;
    private boolean membersCanEditInfo;
    private boolean membersCanInvite;
    private boolean showJoinLeaveMessages;
    private boolean showMembersToMembers;
    private boolean makeMembersGuestAtJoin;

    /**
     * Argument order matches the tag order, with the first argument stored under tag 1 and the
     * last under tag 6. Swapping two arguments still compiles, because all six are boolean, but
     * stores the settings under each other's tags.
     */
    public ResponseLoadGroupPermissions(boolean adminsCanEditGroupInfo, boolean membersCanEditInfo, boolean membersCanInvite, boolean showJoinLeaveMessages, boolean showMembersToMembers, boolean makeMembersGuestAtJoin) {
        this.adminsCanEditGroupInfo = adminsCanEditGroupInfo;
        this.membersCanEditInfo = membersCanEditInfo;
        this.membersCanInvite = membersCanInvite;
        this.showJoinLeaveMessages = showJoinLeaveMessages;
        this.showMembersToMembers = showMembersToMembers;
        this.makeMembersGuestAtJoin = makeMembersGuestAtJoin;
    }

    public ResponseLoadGroupPermissions() {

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
        // Each tag must match the one serialize writes for the same field: adminsCanEditGroupInfo
        // is 1 and makeMembersGuestAtJoin is 6.
        this.adminsCanEditGroupInfo = values.getBool(1);
        this.membersCanEditInfo = values.getBool(2);
        this.membersCanInvite = values.getBool(3);
        this.showJoinLeaveMessages = values.getBool(4);
        this.showMembersToMembers = values.getBool(5);
        this.makeMembersGuestAtJoin = values.getBool(6);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // writeBool is called for all six flags whatever their value, with the same tags parse
        // reads.
        writer.writeBool(1, this.adminsCanEditGroupInfo);
        writer.writeBool(2, this.membersCanEditInfo);
        writer.writeBool(3, this.membersCanInvite);
        writer.writeBool(4, this.showJoinLeaveMessages);
        writer.writeBool(5, this.showMembersToMembers);
        writer.writeBool(6, this.makeMembersGuestAtJoin);
    }

    @Override
    public String toString() {
        // Prints every flag by name in constructor order, e.g. adminsCanEditGroupInfo=true,
        // membersCanEditInfo=false, and so on.
        String res = "tuple LoadGroupPermissions{";
        res += "adminsCanEditGroupInfo=" + this.adminsCanEditGroupInfo;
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
        return HEADER;
    }
}
