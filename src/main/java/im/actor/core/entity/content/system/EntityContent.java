package im.actor.core.entity.content.system;

import im.actor.core.entity.content.JsonContent;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;

/**
 * The JSON content of a module entity (a form entry, a task, a transaction...), read by its
 * dataType.
 */
public abstract class EntityContent<T extends EntityContent<T>> extends JsonContent {

    /**
     * The entity content of JSON of an entity's dataType. Throws JSONException for other JSON or
     * for data that its kind can't read.
     */
    public static EntityContent<?> fromJson(String rawJson) throws JSONException {
        try {
            JSONObject json = new JSONObject(rawJson);
            String dataType = json.getString(DATA_TYPE);
            switch (dataType) {
                case FormContent.DATA_TYPE:
                    return new FormContent(rawJson, json);
                case TaskContent.DATA_TYPE:
                    return new TaskContent(rawJson, json);
                case TransactionContent.DATA_TYPE:
                    return new TransactionContent(rawJson, json);
                case AdminTaskListContent.DATA_TYPE:
                    return new AdminTaskListContent(rawJson, json);
                case AdminSourceContent.DATA_TYPE:
                    return new AdminSourceContent(rawJson);
                case TimeTrackContent.DATA_TYPE:
                    return new TimeTrackContent(rawJson, json);
                default:
                    throw new JSONException("No entity of dataType " + dataType);
            }
        } catch (JSONException e) {
            throw e;
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    protected EntityContent(String rawJson, String dataType) {
        super(rawJson, dataType);
    }
}
