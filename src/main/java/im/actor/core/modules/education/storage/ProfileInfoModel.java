package im.actor.core.modules.education.storage;

import androidx.room.Entity;

/**
 * A student's registration in the course: the "profile" message (randomId) that user userId sent
 * at date; pending until the server has it.
 */
@Entity(tableName = "education_profiles", primaryKeys = {"peerId", "userId"})
public class ProfileInfoModel {
    public int peerId;
    public int userId;
    public long randomId;
    public long date;
    public boolean pending;
}
