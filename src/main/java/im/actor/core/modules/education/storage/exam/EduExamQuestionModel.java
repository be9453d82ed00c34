package im.actor.core.modules.education.storage.exam;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import java.util.ArrayList;

import im.actor.core.modules.education.entity.exam.EduExamChoice;

/**
 * A question of exam examId (the child message randomId): q_type 0 text, 1 choice, 2 number,
 * 3 file; a choice question's choices and the id of the correct one; its score and an optional
 * file (f_id, the message of the file in the group); ordered by sort_key.
 */
@Entity(tableName = "education_exam_questions", primaryKeys = {"peerId", "randomId"})
public class EduExamQuestionModel {
    public int peerId;
    public long randomId;
    public long examId;
    @NonNull
    public String title = "";
    public int q_type;
    public ArrayList<EduExamChoice> choices;
    public ArrayList<String> correct_ids;
    public int score;
    public Long f_id;
    public long sort_key;
    public boolean isPending;
}
