/*
 * Gives typed access to three ext entries of a text field: the auto-complete URL, its request
 * headers stored as one JSON object string, and a hide-character flag. Empty or absent values read
 * back as null or false, and setting one to null, empty or false removes its key, so unused
 * options leave ext and the export untouched.
 */
package im.actor.core.modules.form.builder.model;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A typed text field (single line, multi line, number, email, phone, link) that may fetch
 * suggestions from an auto-complete URL. The URL and its headers (a JSON object) are kept in ext.
 */
public class BaseElementText extends BaseFormElement<BaseElementText> {

    public static final String EXT_AUTO_COMPLETE_URL = "autoCompleteUrl";
    public static final String EXT_AUTO_COMPLETE_HEADERS = "autoCompleteHeaders";
    public static final String EXT_HIDE_CHAR = "hideChar";

    public String getAutoCompleteUrl() {
        String url = getExt().get(EXT_AUTO_COMPLETE_URL);
        return url == null || url.isEmpty() ? null : url;
    }

    public void setAutoCompleteUrl(String url) {
        putExt(EXT_AUTO_COMPLETE_URL, url == null || url.isEmpty() ? null : url);
    }

    public HashMap<String, String> getAutoCompleteHeaders() {
        String json = getExt().get(EXT_AUTO_COMPLETE_HEADERS);
        // Absent, empty or unparsable JSON all give null; non-string values such as 5 come back as
        // the text "5".
        if (json == null || json.isEmpty()) return null;
        try {
            JSONObject o = new JSONObject(json);
            HashMap<String, String> map = new HashMap<>();
            Iterator<String> keys = o.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                map.put(k, o.optString(k));
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    public void setAutoCompleteHeaders(Map<String, String> headers) {
        putExt(EXT_AUTO_COMPLETE_HEADERS, headers == null ? null : new JSONObject(headers).toString());
    }

    public boolean isHideChar() {
        return "true".equals(getExt().get(EXT_HIDE_CHAR));
    }

    public void setIsHideChar(boolean hideChar) {
        // False removes the key instead of storing "false", and only the exact text "true" reads
        // as on.
        putExt(EXT_HIDE_CHAR, hideChar ? "true" : null);
    }
}
