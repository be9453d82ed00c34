/*
 * Builds and reads long posts as JSON content. create puts the fields into a data object, wraps it
 * through build, and parses the built text with the same constructor that JsonContent.fromJson
 * uses, so created and received posts are read one way. The preview is written, but only the raw
 * JSON keeps it.
 */
package im.actor.core.entity.content;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A long post: a title, an HTML body with its images, an optional source and a text preview.
 * Data: title, body, sourceTitle, sourceLink, preview, images (each an image's fields).
 */
public class LongPostContent extends JsonContent {

    static final String DATA_TYPE = "long_post";

    public static LongPostContent create(String title, String body, String sourceTitle, String sourceLink,
                                         String preview, Map<Long, LongPostImageContent> imageMap) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("title", title);
        data.put("body", body);
        data.put("sourceTitle", sourceTitle);
        data.put("sourceLink", sourceLink);
        data.put("preview", preview);
        JSONArray images = new JSONArray();
        // Images are written in the map's iteration order without the map's keys; each image's own
        // id is what comes back as its key.
        for (LongPostImageContent image : imageMap.values()) {
            images.put(image.toJson());
        }
        data.put("images", images);
        String rawJson = build(DATA_TYPE, data);
        return new LongPostContent(rawJson, new JSONObject(rawJson));
    }

    private final String title;
    private final String body;
    private final String source;
    private final String sourceLink;
    private final Map<Long, LongPostImageContent> imageMap = new LinkedHashMap<>();

    LongPostContent(String rawJson, JSONObject json) throws JSONException {
        super(rawJson, DATA_TYPE);
        // title and body are required and throw JSONException, which makes JsonContent.fromJson
        // keep the JSON as plain JsonContent; both source keys may be missing or null.
        JSONObject data = json.getJSONObject(DATA);
        title = data.getString("title");
        body = data.getString("body");
        source = optString(data, "sourceTitle");
        sourceLink = optString(data, "sourceLink");
        // A missing images key gives an empty map; images sharing an id keep the last one, at the
        // first one's place in the order.
        JSONArray images = data.optJSONArray("images");
        if (images != null) {
            for (int i = 0; i < images.length(); i++) {
                LongPostImageContent image = LongPostImageContent.fromJson(images.getJSONObject(i));
                imageMap.put(image.getId(), image);
            }
        }
    }

    public String getTitle() {
        return title;
    }

    /**
     * HTML.
     */
    public String getBody() {
        return body;
    }

    /**
     * The title of the source, or null.
     */
    public String getSource() {
        return source;
    }

    public String getSourceLink() {
        return sourceLink;
    }

    /**
     * The post's images by id.
     */
    public Map<Long, LongPostImageContent> getImageMap() {
        return Collections.unmodifiableMap(imageMap);
    }
}
