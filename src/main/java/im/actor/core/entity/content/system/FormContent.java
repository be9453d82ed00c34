/*
 * A form entry whose data is a JSON array of field values. create wraps the array through build
 * and reads the text back, so getFields returns an array parsed from the raw JSON, not the array
 * passed to create.
 */
package im.actor.core.entity.content.system;

import im.actor.runtime.json.JSONArray;
import im.actor.runtime.json.JSONObject;

import org.json.JSONException;

/**
 * A form entry. Its data is the array of field values.
 */
public class FormContent extends EntityContent<FormContent> {

    static final String DATA_TYPE = "form";

    public static FormContent create(org.json.JSONArray fields) throws JSONException {
        String rawJson = build(DATA_TYPE, fields);
        return new FormContent(rawJson, new JSONObject(rawJson));
    }

    private final JSONArray fields;

    FormContent(String rawJson, JSONObject json) throws JSONException {
        super(rawJson, DATA_TYPE);
        fields = (JSONArray) json.getJSONArray(DATA);
    }

    public JSONArray getFields() {
        return fields;
    }
}
