/*
 * Holds one row of the meeting_meetings table, which MeetingDao_Impl fills through the
 * thirteen-argument constructor and reads back through the getters. Rows are keyed by the pair
 * peerId and randomId, and the DAO's INSERT OR REPLACE overwrites any row with the same pair.
 * Location and the three id lists pass through MeetingTypeConverters to be stored as TEXT.
 */
package im.actor.core.modules.meeting.storage;

import androidx.room.Entity;

import java.util.List;

/**
 * One meeting message of the group (randomId), as its admin_meeting JSON reads; pending until the
 * server has the message.
 */
@Entity(tableName = "meeting_meetings", primaryKeys = {"peerId", "randomId"})
public class MeetingModel {
    // Half of the primary key; getAllLive and deleteByPeer select on this field alone, so it
    // groups every row of one peer.
    private int peerId;
    private long randomId;
    private String title;
    // The boxed fields map to columns that allow NULL; the DAO binds NULL for a null value, and
    // getAllLive sorts by date descending.
    private Long date;
    private Integer status;
    private Integer duration;
    private String description;
    private LocationModel location;
    private List<Long> tagIds;
    // Stored in a NOT NULL column, so it stays a primitive long.
    private long sortKey;
    private List<Integer> memberUserIds;
    private List<Long> guestUserIds;
    // Written as 1 or 0, and any nonzero stored value reads back as true; the DAO's setPending
    // rewrites only this column for one peerId and randomId.
    private boolean pending;

    // MeetingDao_Impl calls this with the thirteen columns in exactly this order, so the parameter
    // order must match its calls.
    public MeetingModel(int peerId, long randomId, String title, Long date, Integer status, Integer duration, String description, LocationModel location, List<Long> tagIds, long sortKey, List<Integer> memberUserIds, List<Long> guestUserIds, boolean pending) {
        this.peerId = peerId;
        this.randomId = randomId;
        this.title = title;
        this.date = date;
        this.status = status;
        this.duration = duration;
        this.description = description;
        this.location = location;
        this.tagIds = tagIds;
        this.sortKey = sortKey;
        this.memberUserIds = memberUserIds;
        this.guestUserIds = guestUserIds;
        this.pending = pending;
    }

    public int getPeerId() {
        return peerId;
    }

    public void setPeerId(int peerId) {
        this.peerId = peerId;
    }

    public long getRandomId() {
        return randomId;
    }

    public void setRandomId(long randomId) {
        this.randomId = randomId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public LocationModel getLocation() {
        return location;
    }

    public void setLocation(LocationModel location) {
        this.location = location;
    }

    public List<Long> getTagIds() {
        return tagIds;
    }

    public void setTagIds(List<Long> tagIds) {
        this.tagIds = tagIds;
    }

    public long getSortKey() {
        return sortKey;
    }

    public void setSortKey(long sortKey) {
        this.sortKey = sortKey;
    }

    public List<Integer> getMemberUserIds() {
        return memberUserIds;
    }

    public void setMemberUserIds(List<Integer> memberUserIds) {
        this.memberUserIds = memberUserIds;
    }

    public List<Long> getGuestUserIds() {
        return guestUserIds;
    }

    public void setGuestUserIds(List<Long> guestUserIds) {
        this.guestUserIds = guestUserIds;
    }

    // The insertion adapter calls this when binding the pending column.
    public boolean getPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }
}
