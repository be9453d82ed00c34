/*
 * Holds one row of the meeting_agendas table, keyed by the pair peerId and randomId.
 * AgendaDao_Impl copies each field into a column on write and rebuilds the object through the
 * ten-argument constructor on read, so fields, constructor arguments and getters must stay in the
 * same order.
 */
package im.actor.core.modules.meeting.storage;

import androidx.room.Entity;

import java.util.List;

/**
 * One agenda item of a meeting (meetingId), as its admin_agenda JSON reads; pending until the
 * server has the message.
 */
@Entity(tableName = "meeting_agendas", primaryKeys = {"peerId", "randomId"})
public class AgendaModel {
    // First half of the key; every AgendaDao query, update and delete filters on it.
    private long peerId;
    // Second half of the key. Writing a model with an existing peerId and randomId replaces the
    // whole row, and DecisionDao matches a decision's agendaId against this value.
    private long randomId;
    private long meetingId;
    private String title;
    private String description;
    // Boxed so that a missing duration is stored as NULL and read back as null, not zero.
    private Integer duration;
    // Agenda lists for a meeting come back sorted by this value in ascending order.
    private long sortKey;
    // Both id lists are stored as single strings through MeetingTypeConverters, and a null list is
    // written as NULL.
    private List<Integer> memberUserIds;
    private List<Long> guestUserIds;
    // Stored as 1 or 0 and read back as true for any nonzero value.
    private boolean pending;

    public AgendaModel(long peerId, long randomId, long meetingId, String title, String description, Integer duration, long sortKey, List<Integer> memberUserIds, List<Long> guestUserIds, boolean pending) {
        this.peerId = peerId;
        this.randomId = randomId;
        this.meetingId = meetingId;
        this.title = title;
        this.description = description;
        this.duration = duration;
        this.sortKey = sortKey;
        this.memberUserIds = memberUserIds;
        this.guestUserIds = guestUserIds;
        this.pending = pending;
    }

    public long getPeerId() {
        return peerId;
    }

    public void setPeerId(long peerId) {
        this.peerId = peerId;
    }

    public long getRandomId() {
        return randomId;
    }

    public void setRandomId(long randomId) {
        this.randomId = randomId;
    }

    public long getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(long meetingId) {
        this.meetingId = meetingId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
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

    public boolean getPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }
}
