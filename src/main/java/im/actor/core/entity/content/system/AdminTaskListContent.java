/*
 * A project's task list read from entity JSON; only the title is taken from the data, and a
 * missing title throws JSONException, which fails EntityContent.fromJson.
 */
package im.actor.core.entity.content.system;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A task list of a project. Data: title.
 */
public class AdminTaskListContent extends EntityContent<AdminTaskListContent> {

    static final String DATA_TYPE = "admin_list";

    private final String title;

    AdminTaskListContent(String rawJson, JSONObject json) throws JSONException {
        super(rawJson, DATA_TYPE);
        title = json.getJSONObject(DATA).getString("title");
    }

    public String getTitle() {
        return title;
    }
}
