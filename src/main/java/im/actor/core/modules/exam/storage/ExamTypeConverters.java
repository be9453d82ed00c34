/*
 * Lets Room store a submission's answer list in one text column as Gson JSON, and read it back as
 * an ArrayList of Answer.
 */
package im.actor.core.modules.exam.storage;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.modules.exam.entity.Answer;

/**
 * A submission's answers are stored as one JSON column.
 */
public class ExamTypeConverters {
    @TypeConverter
    public static String fromAnswers(List<Answer> answers) {
        return new Gson().toJson(answers);
    }

    @TypeConverter
    public static ArrayList<Answer> toAnswers(String json) {
        ArrayList<Answer> answers = json == null ? null : new Gson().fromJson(json, new TypeToken<ArrayList<Answer>>() {}.getType());
        // A null column comes back as an empty list, so readers never get null.
        return answers == null ? new ArrayList<>() : answers;
    }
}
