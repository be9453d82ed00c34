package im.actor.core.entity.content;

import im.actor.core.api.ApiJsonMessage;
import im.actor.core.api.ApiMessage;
import im.actor.core.entity.content.system.EntityContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * A JSON message, {"dataType": ..., "data": ...}. The kinds that read their data (a long post, a
 * voucher, a forwarded form and the entity contents) extend it; any other JSON is a plain
 * JsonContent. The raw JSON is kept as it came, and it is what goes back into the api form.
 */
public class JsonContent extends AbsContent {

    protected static final String DATA_TYPE = "dataType";
    protected static final String DATA = "data";

    /**
     * The content kind of the JSON's dataType. JSON without a dataType, of an unknown dataType,
     * or whose data its kind can't read, is a plain JsonContent.
     */
    static JsonContent fromJson(String rawJson) {
        String dataType = null;
        try {
            JSONObject json = new im.actor.runtime.json.JSONObject(rawJson);
            dataType = optString(json, DATA_TYPE);
            if (dataType != null) {
                switch (dataType) {
                    case LongPostContent.DATA_TYPE:
                        return new LongPostContent(rawJson, json);
                    case VoucherContent.DATA_TYPE:
                        return new VoucherContent(rawJson, json);
                    case ForwardedFormContent.DATA_TYPE:
                        return new ForwardedFormContent(rawJson, json);
                    default:
                        return EntityContent.fromJson(rawJson);
                }
            }
        } catch (JSONException | IOException | IllegalArgumentException e) {
            // Kept below as plain JSON
        }
        return new JsonContent(rawJson, dataType);
    }

    /**
     * The JSON text of a content kind: its dataType and its data.
     */
    protected static String build(String dataType, Object data) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(DATA_TYPE, dataType);
        json.put(DATA, data);
        return json.toString();
    }

    protected static String optString(JSONObject json, String key) throws JSONException {
        return json.isNull(key) ? null : json.getString(key);
    }

    protected static Long optLong(JSONObject json, String key) throws JSONException {
        return json.isNull(key) ? null : json.getLong(key);
    }

    protected static Integer optInt(JSONObject json, String key) throws JSONException {
        return json.isNull(key) ? null : json.getInt(key);
    }

    protected static Double optDouble(JSONObject json, String key) throws JSONException {
        return json.isNull(key) ? null : json.getDouble(key);
    }

    private final String rawJson;
    private final String dataType;

    protected JsonContent(String rawJson, String dataType) {
        this.rawJson = rawJson;
        this.dataType = dataType;
    }

    public String getRawJson() {
        return rawJson;
    }

    /**
     * Null when the JSON has none.
     */
    public String getDataType() {
        return dataType;
    }

    @Override
    public ApiMessage toApiMessage() {
        return new ApiJsonMessage(rawJson);
    }
}
