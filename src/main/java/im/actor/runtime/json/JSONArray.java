/*
 * Every element enters through JSONObject.adopt, whether it is copied from a parsed org.json array
 * or added by put, and each org.json error is rethrown wrapped in this package's JSONException.
 */
package im.actor.runtime.json;

/**
 * An org.json.JSONArray whose nested objects and arrays are JSONObject and JSONArray of this
 * package, so an element read back from it can be cast to them. Errors are thrown as this
 * package's JSONException.
 */
public class JSONArray extends org.json.JSONArray {

    public JSONArray() {
        super();
    }

    /**
     * Parses with org.json first, then copies the result element by element, because the nested
     * values of the parsed array are plain org.json types.
     */
    public JSONArray(String json) throws JSONException {
        super();
        org.json.JSONArray parsed;
        try {
            parsed = new org.json.JSONArray(json);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
        copyFrom(parsed);
    }

    JSONArray(org.json.JSONArray source) throws JSONException {
        super();
        copyFrom(source);
    }

    private void copyFrom(org.json.JSONArray source) throws JSONException {
        for (int i = 0; i < source.length(); i++) {
            super.put(JSONObject.adopt(source.opt(i)));
        }
    }

    @Override
    public JSONArray put(int index, Object value) throws JSONException {
        try {
            super.put(index, JSONObject.adopt(value));
        } catch (JSONException e) {
            throw e;
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
        return this;
    }

    /**
     * This form declares no checked exception, so a failure of adopt leaves as an
     * IllegalArgumentException.
     */
    @Override
    public JSONArray put(Object value) {
        try {
            super.put(JSONObject.adopt(value));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    @Override
    public Object get(int index) throws JSONException {
        try {
            return super.get(index);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    @Override
    public String getString(int index) throws JSONException {
        try {
            return super.getString(index);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    /**
     * Reads through this class's get, so a missing index fails with this package's exception; the
     * check accepts only this package's JSONObject, which adopt makes of every object put in.
     */
    @Override
    public JSONObject getJSONObject(int index) throws JSONException {
        Object value = get(index);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        throw new JSONException("Value " + value + " at " + index + " of type "
                + value.getClass().getName() + " cannot be converted to JSONObject");
    }
}
