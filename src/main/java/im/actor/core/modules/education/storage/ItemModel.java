package im.actor.core.modules.education.storage;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import im.actor.core.modules.education.entity.avatar.AvatarInfo;

/**
 * One item of the course (the group message randomId): type "section", "lesson", "exam", "survey"
 * or "form", in section sectionId (null at the root), ordered by sort_key; an exam's settings are
 * its ext (Exam.Ext as JSON). Pending until the server has the message.
 */
@Entity(tableName = "education_items", primaryKeys = {"peerId", "randomId"})
public class ItemModel {
    public int peerId;
    public long randomId;
    @NonNull
    public String type = "section";
    @NonNull
    public String title = "";
    public String description;
    public AvatarInfo avatarInfo;
    public Long sectionId;
    public long sort_key;
    public String ext;
    public int senderId;
    public boolean pending;
}
