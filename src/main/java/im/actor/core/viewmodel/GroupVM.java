/*
 * Mirrors one stored group into observable models that screens subscribe to, each named
 * "group.<id>.<field>". The constructor builds every model with a neutral default: null for texts,
 * avatar, ext and ids, 0 for the member count, and false for each flag. It then runs update with
 * the same group, so the models hold the group's values once construction returns. update writes
 * each model through change, and handles ext separately because its values are compared by their
 * bytes. The group type is kept in a plain volatile field, so no subscriber hears when it changes.
 */
package im.actor.core.viewmodel;

import im.actor.core.api.ApiMapValue;
import im.actor.core.entity.Avatar;
import im.actor.core.entity.Group;
import im.actor.core.entity.GroupType;
import im.actor.runtime.mvvm.ValueModel;

import java.util.Arrays;

/**
 * A group as the screens bind it: one Value per field and per right of the current user, changed
 * by update when the group is stored again.
 */
public class GroupVM {

    /**
     * Fixed at construction and built into every model name; update never compares it with the id
     * of the group it is given, so callers pass the same group each time.
     */
    private final int id;
    /**
     * Volatile so that a thread calling getGroupType sees the type written by the latest update,
     * whichever thread ran it.
     */
    private volatile GroupType groupType;
    private final ValueModel<String> name;
    private final ValueModel<Avatar> avatar;
    private final ValueModel<ApiMapValue> ext;
    private final ValueModel<String> about;
    private final ValueModel<String> shortName;
    private final ValueModel<Integer> parentId;
    private final ValueModel<Integer> ownerId;
    private final ValueModel<Integer> membersCount;
    private final ValueModel<Boolean> isMember;
    private final ValueModel<Boolean> isGuest;
    private final ValueModel<Boolean> isDeleted;
    private final ValueModel<Boolean> isVerified;
    private final ValueModel<Boolean> accessInParent;
    private final ValueModel<Boolean> isCanEditInfo;
    private final ValueModel<Boolean> isCanInviteMembers;
    private final ValueModel<Boolean> isCanViewMembers;
    private final ValueModel<Boolean> isCanEditAdmins;
    private final ValueModel<Boolean> isCanViewAdmins;
    private final ValueModel<Boolean> isCanLeave;
    private final ValueModel<Boolean> isCanDelete;
    private final ValueModel<Boolean> isCanCall;

    public GroupVM(Group group) {
        id = group.getGroupId();
        // For group 42 this model is named "group.42.name"; every name below follows the same
        // pattern with its own suffix.
        name = new ValueModel<>("group." + id + ".name", null);
        avatar = new ValueModel<>("group." + id + ".avatar", null);
        ext = new ValueModel<>("group." + id + ".ext", null);
        about = new ValueModel<>("group." + id + ".about", null);
        shortName = new ValueModel<>("group." + id + ".short_name", null);
        parentId = new ValueModel<>("group." + id + ".parent_id", null);
        ownerId = new ValueModel<>("group." + id + ".owner_id", null);
        // The 0 here and the false flags below only hold until the update call at the end of the
        // constructor replaces them.
        membersCount = new ValueModel<>("group." + id + ".members_count", 0);
        isMember = new ValueModel<>("group." + id + ".is_member", false);
        isGuest = new ValueModel<>("group." + id + ".is_guest", false);
        isDeleted = new ValueModel<>("group." + id + ".is_deleted", false);
        isVerified = new ValueModel<>("group." + id + ".is_verified", false);
        accessInParent = new ValueModel<>("group." + id + ".access_in_parent", false);
        isCanEditInfo = new ValueModel<>("group." + id + ".can_edit_info", false);
        isCanInviteMembers = new ValueModel<>("group." + id + ".can_invite_members", false);
        isCanViewMembers = new ValueModel<>("group." + id + ".can_view_members", false);
        isCanEditAdmins = new ValueModel<>("group." + id + ".can_edit_admins", false);
        isCanViewAdmins = new ValueModel<>("group." + id + ".can_view_admins", false);
        isCanLeave = new ValueModel<>("group." + id + ".can_leave", false);
        isCanDelete = new ValueModel<>("group." + id + ".can_delete", false);
        isCanCall = new ValueModel<>("group." + id + ".can_call", false);
        // Runs last because update reads and writes every model assigned above; the ext model
        // still holds its null default here, so a group with a non-null ext sets it on this first
        // call.
        update(group);
    }

    /**
     * Takes the group as stored now; only the Values that differ tell their subscribers.
     */
    public void update(Group group) {
        groupType = group.getGroupType();
        name.change(group.getTitle());
        avatar.change(group.getAvatar());
        // ApiMapValue has no equals of its own: compare the stored form, so an unchanged ext does
        // not tell the subscribers
        ApiMapValue newExt = group.getExt();
        ApiMapValue oldExt = ext.get();
        // Four cases: both null, nothing changes; new null and old set, ext becomes null; new set
        // and old null, ext takes the new value; both set, ext changes only when their toByteArray
        // bytes differ.
        if (newExt == null ? oldExt != null
                : oldExt == null || !Arrays.equals(newExt.toByteArray(), oldExt.toByteArray())) {
            ext.change(newExt);
        }
        about.change(group.getAbout());
        shortName.change(group.getShortName());
        parentId.change(group.getParentId());
        ownerId.change(group.getOwnerId());
        membersCount.change(group.getMembersCount());
        isMember.change(group.isMember());
        isGuest.change(group.isGuest());
        isDeleted.change(group.isDeleted());
        isVerified.change(group.isVerified());
        accessInParent.change(group.isAccessInParent());
        isCanEditInfo.change(group.isCanEditInfo());
        isCanInviteMembers.change(group.isCanInviteMembers());
        isCanViewMembers.change(group.isCanViewMembers());
        isCanEditAdmins.change(group.isCanEditAdmins());
        isCanViewAdmins.change(group.isCanViewAdmins());
        isCanLeave.change(group.isCanLeave());
        isCanDelete.change(group.isCanDelete());
        isCanCall.change(group.isCanCall());
    }

    /**
     * The id taken from the group at construction, the same id that each model's name carries.
     */
    public int getId() {
        return id;
    }

    /**
     * The type from the latest update; unlike the fields below it is not a model, so screens must
     * read it again to see a change.
     */
    public GroupType getGroupType() {
        return groupType;
    }

    public ValueModel<String> getName() {
        return name;
    }

    public ValueModel<Avatar> getAvatar() {
        return avatar;
    }

    public ValueModel<ApiMapValue> getExt() {
        return ext;
    }

    public ValueModel<String> getAbout() {
        return about;
    }

    public ValueModel<String> getShortName() {
        return shortName;
    }

    /**
     * The network or organ the group sits in; null at the top.
     */
    public ValueModel<Integer> getParentId() {
        return parentId;
    }

    public ValueModel<Integer> getOwnerId() {
        return ownerId;
    }

    public ValueModel<Integer> getMembersCount() {
        return membersCount;
    }

    public ValueModel<Boolean> isMember() {
        return isMember;
    }

    public ValueModel<Boolean> getIsGuest() {
        return isGuest;
    }

    public ValueModel<Boolean> getIsDeleted() {
        return isDeleted;
    }

    public ValueModel<Boolean> getIsVerified() {
        return isVerified;
    }

    /**
     * Whether the members of the parent network reach the group.
     */
    public ValueModel<Boolean> getAccessInParent() {
        return accessInParent;
    }

    public ValueModel<Boolean> getIsCanEditInfo() {
        return isCanEditInfo;
    }

    public ValueModel<Boolean> getIsCanInviteMembers() {
        return isCanInviteMembers;
    }

    public ValueModel<Boolean> getIsCanViewMembers() {
        return isCanViewMembers;
    }

    public ValueModel<Boolean> getIsCanEditAdmins() {
        return isCanEditAdmins;
    }

    public ValueModel<Boolean> getIsCanViewAdmins() {
        return isCanViewAdmins;
    }

    public ValueModel<Boolean> getIsCanLeave() {
        return isCanLeave;
    }

    public ValueModel<Boolean> getIsCanDelete() {
        return isCanDelete;
    }

    public ValueModel<Boolean> getIsCanCall() {
        return isCanCall;
    }
}
