/*
 * One row of shop_categories per category per peer, keyed by peerId and randomId together, so the
 * same randomId may appear under different peers. The Room-generated DAO binds columns through the
 * getters and builds rows through the constructor.
 */
package im.actor.core.modules.shop.storage;

import androidx.room.Entity;

/**
 * A product category of a shop group; randomId is its message.
 */
@Entity(tableName = "shop_categories", primaryKeys = {"peerId", "randomId"})
public class CategoryModel {
    private int peerId;
    private long randomId;
    private String title;
    // Orders the categories in CategoryDao.getAllLive, lowest first.
    private long sortKey;
    // Stored as 1 or 0 in the pending column and read back as nonzero meaning true.
    private boolean pending;

    public CategoryModel(int peerId, long randomId, String title, long sortKey, boolean pending) {
        this.peerId = peerId;
        this.randomId = randomId;
        this.title = title;
        this.sortKey = sortKey;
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

    public boolean getPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }
}
