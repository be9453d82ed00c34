package im.actor.core.modules.exam.storage;

import androidx.room.Entity;

/**
 * One question message of the group (randomId), its Question as JSON in data.
 */
@Entity(tableName = "exam_questions", primaryKeys = {"peerId", "randomId"})
public class QuestionModel {
    public int peerId;
    public long randomId;
    public String data;

    public QuestionModel(int peerId, long randomId, String data) {
        this.peerId = peerId;
        this.randomId = randomId;
        this.data = data;
    }
}
