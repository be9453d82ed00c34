package im.actor.core.modules.project.storage;

import androidx.room.Entity;

/**
 * A task list (a column of the board) of a project group; randomId is its message.
 */
@Entity(tableName = "project_task_lists", primaryKeys = {"peerId", "randomId"})
public class TaskListModel {
    private int peerId;
    private long randomId;
    private String title;
    private long sortKey;
    private boolean isArchived;
    private boolean pending;

    public TaskListModel(int peerId, long randomId, String title, long sortKey, boolean isArchived, boolean pending) {
        this.peerId = peerId;
        this.randomId = randomId;
        this.title = title;
        this.sortKey = sortKey;
        this.isArchived = isArchived;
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

    public long getSortKey() {
        return sortKey;
    }

    public void setSortKey(long sortKey) {
        this.sortKey = sortKey;
    }

    public boolean isArchived() {
        return isArchived;
    }

    public void setArchived(boolean isArchived) {
        this.isArchived = isArchived;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }
}
