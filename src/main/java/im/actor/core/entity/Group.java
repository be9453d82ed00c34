/*
 * Wraps the server's ApiGroup for a group and answers questions about it for the client. Only the
 * ApiGroup is stored, under tag 1. setGroup, called by both the constructor and parse, derives the
 * Avatar and the GroupMember list from it, so those two fields need no tags of their own. Most
 * getters read straight through to the ApiGroup, and the isCan methods each test one bit of its
 * permission mask through hasPermission. A Group made by the no-argument constructor has no
 * ApiGroup until parse runs.
 */
package im.actor.core.entity;

import im.actor.core.api.ApiGroup;
import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMember;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A group as the server last described it, kept in the groups storage. Stored in Bser as the
 * ApiGroup under tag 1. The rights of the current user come from the group's permission bits.
 */
public class Group extends BserObject {

    // The bits of ApiGroup.permissions, one per right of the current user in the group
    public static final long PERMISSION_EDIT_INFO = 1;
    /**
     * Each right takes its own bit, so rights combine by OR: a mask of 5 (1 | 1 << 2) grants
     * editing info and viewing members only.
     */
    public static final long PERMISSION_INVITE_MEMBERS = 1 << 1;
    public static final long PERMISSION_VIEW_MEMBERS = 1 << 2;
    public static final long PERMISSION_EDIT_ADMINS = 1 << 3;
    public static final long PERMISSION_VIEW_ADMINS = 1 << 4;
    public static final long PERMISSION_LEAVE = 1 << 5;
    public static final long PERMISSION_DELETE = 1 << 6;
    public static final long PERMISSION_CALL = 1 << 7;

    private ApiGroup group;
    private Avatar avatar;
    private List<GroupMember> members;

    public Group(ApiGroup group) {
        setGroup(group);
    }

    public Group() {

    }

    private void setGroup(ApiGroup group) {
        this.group = group;
        // An ApiGroup without an avatar leaves avatar null rather than an empty Avatar.
        this.avatar = group.getAvatar() != null ? new Avatar(group.getAvatar()) : null;
        ArrayList<GroupMember> res = new ArrayList<>();
        // The member list is rebuilt on every call, copying uid, inviter, date and the admin and
        // guest flags; the ApiGroup's member list must not be null.
        for (ApiMember m : group.getMembers()) {
            res.add(new GroupMember(m.getUid(), m.getInviterUid(), m.getDate(), m.isAdmin(), m.isGuest()));
        }
        this.members = res;
    }

    public Peer peer() {
        return Peer.group(group.getId());
    }

    public int getGroupId() {
        return group.getId();
    }

    public String getTitle() {
        return group.getTitle();
    }

    public Avatar getAvatar() {
        return avatar;
    }

    /**
     * A group the server sends without a type is a plain group; a type this app does not know is
     * OTHER.
     */
    public GroupType getGroupType() {
        if (group.getGroupType() == null) {
            return GroupType.GROUP;
        }
        return GroupType.fromApi(group.getGroupType());
    }

    public ApiMapValue getExt() {
        return group.getExt();
    }

    public String getAbout() {
        return group.getAbout();
    }

    public String getShortName() {
        return group.getShortName();
    }

    public Integer getParentId() {
        return group.getParentId();
    }

    public Integer getOwnerId() {
        return group.getOwnerId();
    }

    public int getMembersCount() {
        return group.getMembersCount();
    }

    public List<GroupMember> getMembers() {
        return members;
    }

    public boolean isMember() {
        return group.isMember();
    }

    public boolean isDeleted() {
        return group.isDeleted();
    }

    public boolean isVerified() {
        return group.isVerified();
    }

    public boolean isGuest() {
        return group.isGuest();
    }

    public boolean isAccessInParent() {
        return group.isAccessInParent();
    }

    public boolean isCanEditInfo() {
        return hasPermission(PERMISSION_EDIT_INFO);
    }

    public boolean isCanInviteMembers() {
        return hasPermission(PERMISSION_INVITE_MEMBERS);
    }

    public boolean isCanViewMembers() {
        return hasPermission(PERMISSION_VIEW_MEMBERS);
    }

    public boolean isCanEditAdmins() {
        return hasPermission(PERMISSION_EDIT_ADMINS);
    }

    public boolean isCanViewAdmins() {
        return hasPermission(PERMISSION_VIEW_ADMINS);
    }

    public boolean isCanLeave() {
        return hasPermission(PERMISSION_LEAVE);
    }

    public boolean isCanDelete() {
        return hasPermission(PERMISSION_DELETE);
    }

    public boolean isCanCall() {
        return hasPermission(PERMISSION_CALL);
    }

    private boolean hasPermission(long permission) {
        // A right is held when its bit is set: with permissions 0x81 (129), PERMISSION_EDIT_INFO
        // (1) and PERMISSION_CALL (128) test true and the rest test false.
        return (group.getPermissions() & permission) != 0;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Going through setGroup keeps avatar and members in step with the group just read.
        setGroup(values.getObj(1, new ApiGroup()));
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Avatar and members are not written; parse derives them again from this ApiGroup.
        writer.writeObject(1, group);
    }
}
