/*
 * Builds and reads a time-track entity message. create puts the five fields into a data object,
 * wraps it with build under DATA_TYPE, and parses the resulting raw JSON back through the
 * constructor, which reads the fields out of the DATA object.
 */
package im.actor.core.entity.content.system;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A time-track entry of a work group: the day, entrance and exit times (ms), the minutes spent
 * on miscellaneous work and a description. Data: date, entranceTime, exitTime,
 * miscellaneousDuration, description.
 */
public class TimeTrackContent extends EntityContent<TimeTrackContent> {

    static final String DATA_TYPE = "time_track";

    public static TimeTrackContent create(long date, long entranceTime, long exitTime, Long miscellaneousDuration,
                                          String description) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("date", date);
        data.put("entranceTime", entranceTime);
        data.put("exitTime", exitTime);
        // With org.json a null value removes the key, so an absent duration is stored as no key at
        // all.
        data.put("miscellaneousDuration", miscellaneousDuration);
        data.put("description", description);
        String rawJson = build(DATA_TYPE, data);
        // Re-parsing rawJson makes the returned object read its fields exactly as one built from a
        // received message.
        return new TimeTrackContent(rawJson, new JSONObject(rawJson));
    }

    private final long date;
    private final long entranceTime;
    private final long exitTime;
    private final Long miscellaneousDuration;
    private final String description;

    TimeTrackContent(String rawJson, JSONObject json) throws JSONException {
        super(rawJson, DATA_TYPE);
        // The date and both times are required: getLong throws JSONException when one is missing
        // or not numeric, while the duration and description are optional.
        JSONObject data = json.getJSONObject(DATA);
        date = data.getLong("date");
        entranceTime = data.getLong("entranceTime");
        exitTime = data.getLong("exitTime");
        miscellaneousDuration = optLong(data, "miscellaneousDuration");
        description = optString(data, "description");
    }

    public long getDate() {
        return date;
    }

    public long getEntranceTime() {
        return entranceTime;
    }

    public long getExitTime() {
        return exitTime;
    }

    /**
     * In minutes; null when none was entered.
     */
    public Long getMiscellaneousDuration() {
        return miscellaneousDuration;
    }

    public String getDescription() {
        return description;
    }
}
