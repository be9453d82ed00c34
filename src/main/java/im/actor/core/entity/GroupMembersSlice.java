package im.actor.core.entity;

import java.util.ArrayList;

/**
 * One page of a group's members, and the cursor of the next page (null after the last).
 */
public class GroupMembersSlice {

    private final ArrayList<GroupMember> members;
    private final byte[] next;

    public GroupMembersSlice(ArrayList<GroupMember> members, byte[] next) {
        this.members = members;
        this.next = next;
    }

    public ArrayList<GroupMember> getMembers() {
        return members;
    }

    public byte[] getNext() {
        return next;
    }
}
