package im.actor.core.modules.forum.storage;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * One item of the forum (the group message randomId): type "section" or "subject", a subject in
 * section sectionId (null at the root), ordered by sort_key. Pending until the server has the
 * message.
 */
@Entity(tableName = "forum_items", primaryKeys = {"peerId", "randomId"})
public class ItemModel {
    public int peerId;
    public long randomId;
    @NonNull
    public String type = "section";
    @NonNull
    public String title = "";
    public String description;
    public Long sectionId;
    public long sort_key;
    public boolean pending;
}
