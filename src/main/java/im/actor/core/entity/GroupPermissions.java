package im.actor.core.entity;

/**
 * The settings of a group that its administrators change: who may edit the group's info and
 * invite, which service messages show, and how new members join. Loaded, changed field by field
 * and saved back as a whole.
 */
public class GroupPermissions {

    public boolean adminsCanEditGroupInfo;
    public boolean membersCanEditInfo;
    public boolean membersCanInvite;
    public boolean showJoinLeaveMessages;
    public boolean showMembersToMembers;
    public boolean makeMembersGuestAtJoin;

    public GroupPermissions(boolean adminsCanEditGroupInfo, boolean membersCanEditInfo, boolean membersCanInvite,
                            boolean showJoinLeaveMessages, boolean showMembersToMembers,
                            boolean makeMembersGuestAtJoin) {
        this.adminsCanEditGroupInfo = adminsCanEditGroupInfo;
        this.membersCanEditInfo = membersCanEditInfo;
        this.membersCanInvite = membersCanInvite;
        this.showJoinLeaveMessages = showJoinLeaveMessages;
        this.showMembersToMembers = showMembersToMembers;
        this.makeMembersGuestAtJoin = makeMembersGuestAtJoin;
    }

    public boolean isAdminsCanEditGroupInfo() {
        return adminsCanEditGroupInfo;
    }

    public boolean isMembersCanEditInfo() {
        return membersCanEditInfo;
    }

    public boolean isMembersCanInvite() {
        return membersCanInvite;
    }

    public boolean isShowJoinLeaveMessages() {
        return showJoinLeaveMessages;
    }

    public boolean isShowMembersToMembers() {
        return showMembersToMembers;
    }

    public boolean isMakeMembersGuestAtJoin() {
        return makeMembersGuestAtJoin;
    }
}
