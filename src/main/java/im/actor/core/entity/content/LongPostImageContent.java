/*
 * Holds an uploaded image's file id, access hash, name, size, Base64 fast thumb and dimensions, as
 * one object of a long post's images array. toJson writes the same eight keys that fromJson reads,
 * so an image comes back from a post's JSON as it went in.
 */
package im.actor.core.entity.content;

import im.actor.core.util.RandomUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An uploaded image inside a long post. The post's HTML refers to it by its id. The fast thumb
 * is a Base64 preview.
 */
public class LongPostImageContent {

    /**
     * Every key but fastThumb is required, and any other missing key throws JSONException. The id
     * read here is never null, so no new id is drawn.
     */
    static LongPostImageContent fromJson(JSONObject json) throws JSONException {
        return new LongPostImageContent(json.getLong("id"), json.getLong("fileId"), json.getLong("accessHash"),
                json.getString("fileName"), json.getLong("fileSize"), JsonContent.optString(json, "fastThumb"),
                json.getInt("width"), json.getInt("height"));
    }

    private final long id;
    private final long fileId;
    private final long accessHash;
    private final String fileName;
    private final long fileSize;
    private final String fastThumb;
    private final int width;
    private final int height;

    /**
     * A null id gives the image a new random one.
     */
    public LongPostImageContent(Long id, long fileId, long accessHash, String fileName, long fileSize,
                                String fastThumb, int width, int height) {
        // The random id is drawn once, here; since toJson writes it, the image keeps that id after
        // the post is built and read again.
        this.id = id != null ? id : RandomUtils.nextRid();
        this.fileId = fileId;
        this.accessHash = accessHash;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.fastThumb = fastThumb;
        this.width = width;
        this.height = height;
    }

    public Long getId() {
        return id;
    }

    public long getFileId() {
        return fileId;
    }

    public long getAccessHash() {
        return accessHash;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFastThumb() {
        return fastThumb;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * A null fastThumb leaves its key out, since JSONObject.put with a null value removes the key;
     * fromJson then reads it back as null.
     */
    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("fileId", fileId);
        json.put("accessHash", accessHash);
        json.put("fileName", fileName);
        json.put("fileSize", fileSize);
        json.put("fastThumb", fastThumb);
        json.put("width", width);
        json.put("height", height);
        return json;
    }
}
