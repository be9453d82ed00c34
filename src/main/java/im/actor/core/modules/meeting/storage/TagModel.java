/*
 * Room entity for one row of meeting_tags, keyed by the pair peerId and randomId, so the same
 * randomId can appear under different peers.
 */
package im.actor.core.modules.meeting.storage;

import androidx.room.Entity;

/**
 * One tag of the group's meetings (randomId), with its colour (#rrggbb).
 */
@Entity(tableName = "meeting_tags", primaryKeys = {"peerId", "randomId"})
public class TagModel {
    private int peerId;
    private long randomId;
    // May be null, and is then stored as SQL null, as is color.
    private String title;
    private String color;
    private long date;
    private long sortKey;
    // Stored as an integer column, 1 for true and 0 for false.
    private boolean pending;

    // Room builds each row read through this constructor, passing values in column order.
    public TagModel(int peerId, long randomId, String title, String color, long date, long sortKey, boolean pending) {
        this.peerId = peerId;
        this.randomId = randomId;
        this.title = title;
        this.color = color;
        this.date = date;
        this.sortKey = sortKey;
        this.pending = pending;
    }

    public int getPeerId() {
        return peerId;
    }

    // Changing peerId or randomId changes the key, so a later insertOrUpdate writes a different
    // row and leaves the old one in place.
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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getSortKey() {
        return sortKey;
    }

    public void setSortKey(long sortKey) {
        this.sortKey = sortKey;
    }

    public boolean getPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }
}
