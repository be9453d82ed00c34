package im.actor.core.modules.exam.storage;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import java.util.ArrayList;

import im.actor.core.modules.exam.entity.Answer;

/**
 * One participant's submission (the group message randomId): status 0 started, 1 finished,
 * 2 corrected; passed once corrected; info holds the info page's values as JSON.
 */
@Entity(tableName = "exam_submissions", primaryKeys = {"peerId", "randomId"})
public class SubmissionModel {
    public int peerId;
    public long randomId;
    public int senderId;
    public long startTime;
    public Long endTime;
    public int status;
    public boolean passed;
    public String info;
    @NonNull
    public ArrayList<Answer> answersList = new ArrayList<>();
    public boolean pending;
}
