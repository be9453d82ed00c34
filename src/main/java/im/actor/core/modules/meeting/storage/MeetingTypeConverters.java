/*
 * Room type converters that turn lists of Long and Integer ids and a LocationModel into Gson JSON
 * text for a column and back, all sharing one Gson instance.
 */
package im.actor.core.modules.meeting.storage;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Id lists and a meeting's location are stored as JSON columns; a null list reads back empty.
 */
public class MeetingTypeConverters {
    private static final Gson gson = new Gson();

    @TypeConverter
    public static String fromLongs(List<Long> ids) {
        return gson.toJson(ids);
    }

    @TypeConverter
    public static List<Long> toLongs(String json) {
        // A null column or the JSON text null both give null here, which the next line swaps for a
        // new empty list.
        List<Long> ids = json == null ? null : gson.fromJson(json, new TypeToken<ArrayList<Long>>() {}.getType());
        return ids == null ? new ArrayList<>() : ids;
    }

    @TypeConverter
    public static String fromInts(List<Integer> ids) {
        return gson.toJson(ids);
    }

    @TypeConverter
    public static List<Integer> toInts(String json) {
        List<Integer> ids = json == null ? null : gson.fromJson(json, new TypeToken<ArrayList<Integer>>() {}.getType());
        return ids == null ? new ArrayList<>() : ids;
    }

    @TypeConverter
    public static String fromLocation(LocationModel location) {
        // Unlike the lists, a null location is stored as SQL null and read back as null.
        return location == null ? null : gson.toJson(location);
    }

    @TypeConverter
    public static LocationModel toLocation(String json) {
        return json == null ? null : gson.fromJson(json, LocationModel.class);
    }
}
