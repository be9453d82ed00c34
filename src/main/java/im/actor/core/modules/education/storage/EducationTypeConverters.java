/*
 * Converts the course model's object and list fields to JSON text columns and back for Room, using
 * one shared Gson instance. Each pair passes null through as null, except the answers pair: a null
 * list is written as the JSON text null, and reading turns a NULL column or that text into an
 * empty list.
 */
package im.actor.core.modules.education.storage;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import im.actor.core.modules.education.entity.avatar.AvatarInfo;
import im.actor.core.modules.education.entity.exam.EduExamAnswer;
import im.actor.core.modules.education.entity.exam.EduExamChoice;

/**
 * The course's composite columns are kept as JSON.
 */
public class EducationTypeConverters {
    private static final Gson GSON = new Gson();

    @TypeConverter
    public static String fromAvatar(AvatarInfo info) {
        return info == null ? null : GSON.toJson(info);
    }

    @TypeConverter
    public static AvatarInfo toAvatar(String json) {
        return json == null ? null : GSON.fromJson(json, AvatarInfo.class);
    }

    @TypeConverter
    public static String fromChoices(ArrayList<EduExamChoice> choices) {
        return choices == null ? null : GSON.toJson(choices);
    }

    @TypeConverter
    public static ArrayList<EduExamChoice> toChoices(String json) {
        // TypeToken keeps the element type, which a class literal would lose to erasure, so Gson
        // builds EduExamChoice objects rather than generic maps.
        return json == null ? null : GSON.fromJson(json, new TypeToken<ArrayList<EduExamChoice>>() {}.getType());
    }

    @TypeConverter
    public static String fromIds(ArrayList<String> ids) {
        return ids == null ? null : GSON.toJson(ids);
    }

    @TypeConverter
    public static ArrayList<String> toIds(String json) {
        return json == null ? null : GSON.fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
    }

    @TypeConverter
    public static String fromAnswers(ArrayList<EduExamAnswer> answers) {
        // Gson writes a null list as the text "null", so this column never holds SQL NULL.
        return GSON.toJson(answers);
    }

    @TypeConverter
    public static ArrayList<EduExamAnswer> toAnswers(String json) {
        ArrayList<EduExamAnswer> answers = json == null ? null : GSON.fromJson(json, new TypeToken<ArrayList<EduExamAnswer>>() {}.getType());
        // Both a NULL column and the stored text "null" end here as an empty list, so callers
        // never get null answers.
        return answers == null ? new ArrayList<>() : answers;
    }
}
