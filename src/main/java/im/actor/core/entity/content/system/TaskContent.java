/*
 * Reads a task entity's data into nullable fields; nothing is written back, and getRawJson still
 * holds the full JSON. Each key goes through a null-aware reader, the JsonContent helpers for
 * single values and the two array readers here. A missing or JSON-null key gives null, while a
 * present key of the wrong type throws JSONException, which makes EntityContent.fromJson reject
 * the task.
 */
package im.actor.core.entity.content.system;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A task of a project or work group. Each field is read from the data key of the same name
 * (_title, member_user_ids, num...); a missing key leaves the field null.
 */
public class TaskContent extends EntityContent<TaskContent> {

    static final String DATA_TYPE = "task";

    /**
     * Copies a JSON array of numbers into an int array in order; an empty array gives an empty int
     * array, not null, so null means only that the key was missing or null.
     */
    private static int[] optIntArray(JSONObject json, String key) throws JSONException {
        if (json.isNull(key)) {
            return null;
        }
        JSONArray array = json.getJSONArray(key);
        int[] res = new int[array.length()];
        for (int i = 0; i < res.length; i++) {
            res[i] = array.getInt(i);
        }
        return res;
    }

    /**
     * Works like optIntArray, for strings; an empty JSON array gives an empty String array, while
     * a missing key gives null.
     */
    private static String[] optStringArray(JSONObject json, String key) throws JSONException {
        if (json.isNull(key)) {
            return null;
        }
        JSONArray array = json.getJSONArray(key);
        String[] res = new String[array.length()];
        for (int i = 0; i < res.length; i++) {
            res[i] = array.getString(i);
        }
        return res;
    }

    private final String _project_title;
    private final String _title;
    private final String _description;
    /**
     * The arrays are returned by their getters without copying, so writing to an element changes
     * what this content holds.
     */
    private final int[] member_user_ids;
    private final String[] _tag_titles;
    private final String[] _tag_colors;
    private final Integer num;
    private final Long _start_date;
    private final Long _due_date;
    private final Integer _estimated_time;
    private final Integer _spent_time;
    private final Double _weight;
    private final Long _budget;
    private final Integer _progress;
    private final String _checklist;
    private final String _custom_fields;
    private final String _schema_custom_field;

    TaskContent(String rawJson, JSONObject json) throws JSONException {
        super(rawJson, DATA_TYPE);
        // The data object itself is required and throws when absent, while each key inside it is
        // optional.
        JSONObject data = json.getJSONObject(DATA);
        _project_title = optString(data, "_project_title");
        _title = optString(data, "_title");
        _description = optString(data, "_description");
        member_user_ids = optIntArray(data, "member_user_ids");
        _tag_titles = optStringArray(data, "_tag_titles");
        _tag_colors = optStringArray(data, "_tag_colors");
        num = optInt(data, "num");
        _start_date = optLong(data, "_start_date");
        _due_date = optLong(data, "_due_date");
        _estimated_time = optInt(data, "_estimated_time");
        _spent_time = optInt(data, "_spent_time");
        // _weight is read as a double, so a whole number in the JSON also gives a Double.
        _weight = optDouble(data, "_weight");
        _budget = optLong(data, "_budget");
        _progress = optInt(data, "_progress");
        _checklist = optString(data, "_checklist");
        _custom_fields = optString(data, "_custom_fields");
        _schema_custom_field = optString(data, "_schema_custom_field");
    }

    public String get_project_title() {
        return _project_title;
    }

    public String get_title() {
        return _title;
    }

    public String get_description() {
        return _description;
    }

    public int[] getMember_user_ids() {
        return member_user_ids;
    }

    public String[] get_tag_titles() {
        return _tag_titles;
    }

    public String[] get_tag_colors() {
        return _tag_colors;
    }

    public Integer getNum() {
        return num;
    }

    public Long get_start_date() {
        return _start_date;
    }

    public Long get_due_date() {
        return _due_date;
    }

    public Integer get_estimated_time() {
        return _estimated_time;
    }

    public Integer get_spent_time() {
        return _spent_time;
    }

    public Double get_weight() {
        return _weight;
    }

    public Long get_budget() {
        return _budget;
    }

    public Integer get_progress() {
        return _progress;
    }

    /**
     * The checklist as its JSON text.
     */
    public String get_checklist() {
        return _checklist;
    }

    /**
     * The custom field values as JSON text; read with get_schema_custom_field.
     */
    public String get_custom_fields() {
        return _custom_fields;
    }

    /**
     * The schema that the text of get_custom_fields is read with; both stay JSON text and are not
     * parsed here.
     */
    public String get_schema_custom_field() {
        return _schema_custom_field;
    }
}
