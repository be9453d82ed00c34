package im.actor.runtime.json;

/**
 * An org.json.JSONObject whose nested objects and arrays are JSONObject and JSONArray of this
 * package, so a value read back from it can be cast to them. Errors are thrown as this package's
 * JSONException.
 */
public class JSONObject extends org.json.JSONObject {

    public JSONObject() {
        super();
    }

    public JSONObject(String json) throws JSONException {
        super();
        org.json.JSONObject parsed;
        try {
            parsed = new org.json.JSONObject(json);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
        copyFrom(parsed);
    }

    JSONObject(org.json.JSONObject source) throws JSONException {
        super();
        copyFrom(source);
    }

    private void copyFrom(org.json.JSONObject source) throws JSONException {
        java.util.Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(key, source.opt(key));
        }
    }

    @Override
    public JSONObject put(String name, Object value) throws JSONException {
        try {
            super.put(name, adopt(value));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
        return this;
    }

    @Override
    public String getString(String name) throws JSONException {
        try {
            return super.getString(name);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    /**
     * Turns a plain org.json object or array, and everything inside it, into this package's
     * types. Other values are kept as they are.
     */
    static Object adopt(Object value) throws JSONException {
        if (value instanceof org.json.JSONObject && !(value instanceof JSONObject)) {
            return new JSONObject((org.json.JSONObject) value);
        }
        if (value instanceof org.json.JSONArray && !(value instanceof JSONArray)) {
            return new JSONArray((org.json.JSONArray) value);
        }
        return value;
    }
}
