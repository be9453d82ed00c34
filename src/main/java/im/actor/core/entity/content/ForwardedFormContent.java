package im.actor.core.entity.content;

import android.util.Base64;

import im.actor.core.api.ApiMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A form entry forwarded out of its form group: the group's name, the entry's data with the
 * form's schema, optionally who sent it and when, and the entry's attached files. Data:
 * groupName, formData, schema, senderId, date, attachments (each {"id": the attachment's message
 * id, "document": its api message container in Base64}).
 */
public class ForwardedFormContent extends JsonContent {

    static final String DATA_TYPE = "forwarded_form";

    /**
     * The attachments must be uploaded documents.
     */
    public static ForwardedFormContent create(String groupName, String formData, String schema, Integer senderId,
                                              Long date, Map<Long, DocumentContent> attachments)
            throws JSONException, IOException {
        JSONObject data = new JSONObject();
        data.put("groupName", groupName);
        data.put("formData", formData);
        data.put("schema", schema);
        data.put("senderId", senderId);
        data.put("date", date);
        JSONArray files = new JSONArray();
        for (Map.Entry<Long, DocumentContent> attachment : attachments.entrySet()) {
            JSONObject file = new JSONObject();
            file.put("id", (long) attachment.getKey());
            file.put("document", Base64.encodeToString(attachment.getValue().toApiMessage().buildContainer(),
                    Base64.NO_WRAP));
            files.put(file);
        }
        data.put("attachments", files);
        String rawJson = build(DATA_TYPE, data);
        return new ForwardedFormContent(rawJson, new JSONObject(rawJson));
    }

    private final String formData;
    private final String schema;
    private final Integer senderId;
    private final Long date;
    private final Map<Long, DocumentContent> attachments = new LinkedHashMap<>();

    ForwardedFormContent(String rawJson, JSONObject json) throws JSONException, IOException {
        super(rawJson, DATA_TYPE);
        JSONObject data = json.getJSONObject(DATA);
        formData = data.getString("formData");
        schema = data.getString("schema");
        senderId = optInt(data, "senderId");
        date = optLong(data, "date");
        JSONArray files = data.getJSONArray("attachments");
        for (int i = 0; i < files.length(); i++) {
            JSONObject file = files.getJSONObject(i);
            ApiMessage document = ApiMessage.fromBytes(Base64.decode(file.getString("document"), Base64.NO_WRAP));
            attachments.put(file.getLong("id"), (DocumentContent) fromMessage(document));
        }
    }

    public String getFormData() {
        return formData;
    }

    public String getSchema() {
        return schema;
    }

    /**
     * Null when the form was forwarded without its sender.
     */
    public Integer getSenderId() {
        return senderId;
    }

    /**
     * Null when the form was forwarded without its sender.
     */
    public Long getDate() {
        return date;
    }

    /**
     * The attached files by the id of their message.
     */
    public Map<Long, DocumentContent> getAttachments() {
        return Collections.unmodifiableMap(attachments);
    }
}
