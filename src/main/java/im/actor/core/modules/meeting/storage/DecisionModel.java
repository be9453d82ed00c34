/*
 * Holds one row of the meeting_decisions Room table as a plain mutable bean, keyed by the pair of
 * peerId and randomId. Its constructor takes every column, and its getters and setters let Room
 * and callers read and change each field.
 */
package im.actor.core.modules.meeting.storage;

import androidx.room.Entity;

import java.util.List;

/**
 * One decision on an agenda item (agendaId), as its admin_approval JSON reads; pending until the
 * server has the message.
 */
@Entity(tableName = "meeting_decisions", primaryKeys = {"peerId", "randomId"})
public class DecisionModel {
    // Together with randomId this forms the primary key, so two decisions can share a randomId
    // only when their peers differ.
    private int peerId;
    private long randomId;
    // This is not part of the key, so changing it leaves the row's identity unchanged.
    private long agendaId;
    private String title;
    private String description;
    // The boxed type lets a missing status be stored as null; primitive fields such as sortKey
    // cannot be null.
    private Integer status;
    // This is boxed for the same reason, so a decision without a date keeps null here.
    private Long date;
    private long sortKey;
    // Member ids are ints, but guest ids are longs, the same type as GuestUserModel.randomId and
    // the ids list that GuestUserDao.getByIds takes.
    private List<Integer> memberUserIds;
    private List<Long> guestUserIds;
    private boolean pending;

    // Takes every column in field order, and its parameter names match the fields, so Room can
    // build rows through this constructor.
    public DecisionModel(int peerId, long randomId, long agendaId, String title, String description, Integer status, Long date, long sortKey, List<Integer> memberUserIds, List<Long> guestUserIds, boolean pending) {
        this.peerId = peerId;
        this.randomId = randomId;
        this.agendaId = agendaId;
        this.title = title;
        this.description = description;
        this.status = status;
        this.date = date;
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

    public long getAgendaId() {
        return agendaId;
    }

    public void setAgendaId(long agendaId) {
        this.agendaId = agendaId;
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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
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
