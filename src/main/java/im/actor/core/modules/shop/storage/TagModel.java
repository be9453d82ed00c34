/*
 * Room entity for one tag row. Its composite key of peerId and randomId makes a tag unique within
 * its group. Room builds rows through the all-field constructor and reads them back through the
 * getters.
 */
package im.actor.core.modules.shop.storage;

import androidx.room.Entity;

/**
 * A coloured tag of a shop group (color: "#aarrggbb"); a filterable one is a filter chip of the
 * shop's home. randomId is its message.
 */
@Entity(tableName = "shop_tags", primaryKeys = {"peerId", "randomId"})
public class TagModel {
    // Together with randomId this forms the row's key, so changing either one makes the object
    // stand for a different row when it is saved.
    private int peerId;
    private long randomId;
    private String title;
    private String color;
    // ShopFilterAdapter merges tags with categories and orders the chips by this key, least first,
    // so a tag with key 5 comes before a category with key 10.
    private long sortKey;
    // Only tags with this set become filter chips; ShopFilterAdapter.appendTags drops the rest.
    private boolean filterable;
    private boolean pending;

    public TagModel(int peerId, long randomId, String title, String color, long sortKey, boolean filterable,
                    boolean pending) {
        this.peerId = peerId;
        this.randomId = randomId;
        this.title = title;
        this.color = color;
        this.sortKey = sortKey;
        this.filterable = filterable;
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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public long getSortKey() {
        return sortKey;
    }

    public void setSortKey(long sortKey) {
        this.sortKey = sortKey;
    }

    public boolean isFilterable() {
        return filterable;
    }

    public void setFilterable(boolean filterable) {
        this.filterable = filterable;
    }

    public boolean getPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }
}
