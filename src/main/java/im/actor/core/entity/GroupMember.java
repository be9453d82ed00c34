package im.actor.core.entity;

/**
 * One member of a group: the user, who invited them and when, and whether they administer the
 * group or only take part in it as a guest.
 */
public class GroupMember {

    private final int uid;
    private final int inviterUid;
    private final long inviteDate;
    private final boolean isAdministrator;
    private final boolean isGuest;

    public GroupMember(int uid, int inviterUid, long inviteDate, boolean isAdministrator, boolean isGuest) {
        this.uid = uid;
        this.inviterUid = inviterUid;
        this.inviteDate = inviteDate;
        this.isAdministrator = isAdministrator;
        this.isGuest = isGuest;
    }

    public int getUid() {
        return uid;
    }

    public int getInviterUid() {
        return inviterUid;
    }

    public long getInviteDate() {
        return inviteDate;
    }

    public boolean isAdministrator() {
        return isAdministrator;
    }

    public boolean isGuest() {
        return isGuest;
    }
}
