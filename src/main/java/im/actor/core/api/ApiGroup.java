/*
 * Carries one group's full description as the server sends it: identity and access hash, display
 * fields, a nested avatar and ext map, placement in a parent, counts, per-user flags and rights,
 * and the member list. parse reads every tag from 1 to 18; tags 4 to 10 are optional and come back
 * null when absent, while 11 to 17 fall back to 0 or false. serialize mirrors that order, writing
 * optional fields only when non-null and always writing tags 11 to 18. The only null check that
 * throws is the one on the title.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * struct Group: a group that a response brings along (ResponseLoadHistory's related groups).
 * Tags: id 1, accessHash 2, title 3, avatar 4, groupType 5, ext 6, about 7, shortName 8,
 * parentId 9 (the network or organ the group sits in), ownerId 10, membersCount 11, isMember 12,
 * isDeleted 13, isVerified 14, isGuest 15, permissions 16, accessInParent 17, members 18
 * (repeated). isMember, isGuest and permissions are as the requesting user sees them:
 * permissions holds one bit per right (the bits are named in im.actor.core.entity.Group). The
 * flags read as false and the permissions as 0 when absent.
 */
public class ApiGroup extends BserObject {

    private int id;
    private long accessHash;
    private String title;
    private ApiAvatar avatar;
    private ApiGroupType groupType;
    private ApiMapValue ext;
    private String about;
    private String shortName;
    /**
     * Boxed so that a missing parent or owner stays null rather than reading as id 0.
     */
    private Integer parentId;
    private Integer ownerId;
    /**
     * Read with a default of 0 when tag 11 is absent, unlike id and accessHash, which are read
     * without one.
     */
    private int membersCount;
    private boolean isMember;
    private boolean isDeleted;
    private boolean isVerified;
    private boolean isGuest;
    /**
     * One bit per right, kept as a long so up to 64 rights fit; a right is tested with a mask such
     * as permissions & (1L << n).
     */
    private long permissions;
    private boolean accessInParent;
    private List<ApiMember> members;

    public ApiGroup(int id, long accessHash, @NotNull String title, @Nullable ApiAvatar avatar,
                    @Nullable ApiGroupType groupType, @Nullable ApiMapValue ext, @Nullable String about,
                    @Nullable String shortName, @Nullable Integer parentId, @Nullable Integer ownerId,
                    int membersCount, boolean isMember, boolean isDeleted, boolean isVerified,
                    boolean isGuest, long permissions, boolean accessInParent,
                    @NotNull List<ApiMember> members) {
        // The constructor stores the member list and nested objects as given, without copying
        // them.
        this.id = id;
        this.accessHash = accessHash;
        this.title = title;
        this.avatar = avatar;
        this.groupType = groupType;
        this.ext = ext;
        this.about = about;
        this.shortName = shortName;
        this.parentId = parentId;
        this.ownerId = ownerId;
        this.membersCount = membersCount;
        this.isMember = isMember;
        this.isDeleted = isDeleted;
        this.isVerified = isVerified;
        this.isGuest = isGuest;
        this.permissions = permissions;
        this.accessInParent = accessInParent;
        this.members = members;
    }

    public ApiGroup() {

    }

    public int getId() {
        return this.id;
    }

    public long getAccessHash() {
        return this.accessHash;
    }

    @NotNull
    public String getTitle() {
        return this.title;
    }

    @Nullable
    public ApiAvatar getAvatar() {
        return this.avatar;
    }

    @Nullable
    public ApiGroupType getGroupType() {
        return this.groupType;
    }

    @Nullable
    public ApiMapValue getExt() {
        return this.ext;
    }

    @Nullable
    public String getAbout() {
        return this.about;
    }

    @Nullable
    public String getShortName() {
        return this.shortName;
    }

    @Nullable
    public Integer getParentId() {
        return this.parentId;
    }

    @Nullable
    public Integer getOwnerId() {
        return this.ownerId;
    }

    public int getMembersCount() {
        return this.membersCount;
    }

    public boolean isMember() {
        return this.isMember;
    }

    public boolean isDeleted() {
        return this.isDeleted;
    }

    public boolean isVerified() {
        return this.isVerified;
    }

    public boolean isGuest() {
        return this.isGuest;
    }

    public long getPermissions() {
        return this.permissions;
    }

    public boolean isAccessInParent() {
        return this.accessInParent;
    }

    @NotNull
    public List<ApiMember> getMembers() {
        return this.members;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.id = values.getInt(1);
        this.accessHash = values.getLong(2);
        this.title = values.getString(3);
        this.avatar = values.optObj(4, new ApiAvatar());
        // Group type travels as a plain int. An absent tag gives a null type; a number outside
        // ApiGroupType gives UNSUPPORTED_VALUE, not null, so callers must handle both.
        Integer _groupType = values.optInt(5);
        this.groupType = _groupType != null ? ApiGroupType.parse(_groupType) : null;
        this.ext = values.optObj(6, new ApiMapValue());
        this.about = values.optString(7);
        this.shortName = values.optString(8);
        this.parentId = values.optInt(9);
        this.ownerId = values.optInt(10);
        // With these defaults a payload lacking tags 11 to 17 still parses; for example, no tag 12
        // reads as not a member.
        this.membersCount = values.getInt(11, 0);
        this.isMember = values.getBool(12, false);
        this.isDeleted = values.getBool(13, false);
        this.isVerified = values.getBool(14, false);
        this.isGuest = values.getBool(15, false);
        this.permissions = values.getLong(16, 0);
        this.accessInParent = values.getBool(17, false);
        // One blank member per repeated entry, for getRepeatedObj to parse into.
        List<ApiMember> _members = new ArrayList<ApiMember>();
        // getRepeatedCount is evaluated on each pass; with no tag 18 entries the loop does not run
        // and the list handed over is empty.
        for (int i = 0; i < values.getRepeatedCount(18); i ++) {
            _members.add(new ApiMember());
        }
        this.members = values.getRepeatedObj(18, _members);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.id);
        writer.writeLong(2, this.accessHash);
        if (this.title == null) {
            throw new IOException();
        }
        writer.writeString(3, this.title);
        if (this.avatar != null) {
            writer.writeObject(4, this.avatar);
        }
        if (this.groupType != null) {
            // A type read as UNSUPPORTED_VALUE is written back as -1, not as the number that
            // arrived.
            writer.writeInt(5, this.groupType.getValue());
        }
        if (this.ext != null) {
            writer.writeObject(6, this.ext);
        }
        if (this.about != null) {
            writer.writeString(7, this.about);
        }
        if (this.shortName != null) {
            writer.writeString(8, this.shortName);
        }
        if (this.parentId != null) {
            writer.writeInt(9, this.parentId);
        }
        if (this.ownerId != null) {
            writer.writeInt(10, this.ownerId);
        }
        // Tags 11 to 17 have no null case and are written even at 0 or false, so after parse a
        // false that was sent and a missing tag look the same.
        writer.writeInt(11, this.membersCount);
        writer.writeBool(12, this.isMember);
        writer.writeBool(13, this.isDeleted);
        writer.writeBool(14, this.isVerified);
        writer.writeBool(15, this.isGuest);
        writer.writeLong(16, this.permissions);
        writer.writeBool(17, this.accessInParent);
        // Members are written from the list as it stands, one nested object per member.
        writer.writeRepeatedObj(18, this.members);
    }

    @Override
    public String toString() {
        // Only id, title and type are printed.
        String res = "struct Group{";
        res += "id=" + this.id;
        res += ", title=" + this.title;
        res += ", groupType=" + this.groupType;
        res += "}";
        return res;
    }
}
