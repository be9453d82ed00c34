/*
 * Holds one row of the meeting_guest_users table, keyed by peerId and randomId, with the guest's
 * name and the date that GuestUserDao sorts by.
 */
package im.actor.core.modules.meeting.storage;

import androidx.room.Entity;

/**
 * One guest (not a member of the group) who may attend the group's meetings.
 */
@Entity(tableName = "meeting_guest_users", primaryKeys = {"peerId", "randomId"})
public class GuestUserModel {
    // Together with randomId this forms the key that a replacing insert through GuestUserDao
    // matches on.
    private int peerId;
    private long randomId;
    // This may be null, and the generated DAO binds and reads a null name as SQL NULL.
    private String name;
    // This is the ascending sort key for every GuestUserDao listing.
    private long date;

    public GuestUserModel(int peerId, long randomId, String name, long date) {
        this.peerId = peerId;
        this.randomId = randomId;
        this.name = name;
        this.date = date;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
