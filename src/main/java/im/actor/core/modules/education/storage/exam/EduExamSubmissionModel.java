package im.actor.core.modules.education.storage.exam;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import java.util.ArrayList;

import im.actor.core.modules.education.entity.exam.EduExamAnswer;

/**
 * A student's (senderId) submission to exam examId, the child message randomId: started at
 * startTime, ended at endTime; status 0 started, 1 finished, 2 corrected (score the teacher's
 * total); pending until the server has it.
 */
@Entity(tableName = "education_exam_submissions", primaryKeys = {"peerId", "randomId"})
public class EduExamSubmissionModel {
    public int peerId;
    public long randomId;
    public long examId;
    public int senderId;
    public long startTime;
    public Long endTime;
    public int status;
    @NonNull
    public ArrayList<EduExamAnswer> answers = new ArrayList<>();
    public Double score;
    public boolean pending;
}
