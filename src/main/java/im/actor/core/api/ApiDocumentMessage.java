/*
 * Describes a file sent as a message: the file id and access hash locate it, while size, name and
 * MIME type describe it, and an optional inline thumbnail, media extension and caption complete
 * it. parse reads tags 1 to 8 and serialize writes them back in the same order, skipping each
 * optional field that is null. The extension is not nested as a plain object but as a container
 * byte array, so its concrete kind survives the round trip.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;

/**
 * Message kind 4: an uploaded file. Tags: fileId 1, accessHash 2, fileSize 3, name 4, mimeType 5,
 * thumb 6, ext 7 (photo, video or voice details, sent as a document extension container),
 * caption 8. A plain document has no ext.
 */
public class ApiDocumentMessage extends ApiMessage {

    private long fileId;
    private long accessHash;
    private int fileSize;
    private String name;
    private String mimeType;
    private ApiFastThumb thumb;
    private ApiDocumentEx ext;
    private String caption;

    public ApiDocumentMessage(long fileId, long accessHash, int fileSize, @NotNull String name,
                              @NotNull String mimeType, @Nullable ApiFastThumb thumb,
                              @Nullable ApiDocumentEx ext, @Nullable String caption) {
        this.fileId = fileId;
        this.accessHash = accessHash;
        this.fileSize = fileSize;
        this.name = name;
        this.mimeType = mimeType;
        this.thumb = thumb;
        this.ext = ext;
        this.caption = caption;
    }

    public ApiDocumentMessage() {

    }

    @Override
    public int getHeader() {
        return 4;
    }

    public long getFileId() {
        return this.fileId;
    }

    public long getAccessHash() {
        return this.accessHash;
    }

    public int getFileSize() {
        return this.fileSize;
    }

    @NotNull
    public String getName() {
        return this.name;
    }

    @NotNull
    public String getMimeType() {
        return this.mimeType;
    }

    @Nullable
    public ApiFastThumb getThumb() {
        return this.thumb;
    }

    @Nullable
    public ApiDocumentEx getExt() {
        return this.ext;
    }

    @Nullable
    public String getCaption() {
        return this.caption;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.fileId = values.getLong(1);
        this.accessHash = values.getLong(2);
        this.fileSize = values.getInt(3);
        this.name = values.getString(4);
        this.mimeType = values.getString(5);
        this.thumb = values.optObj(6, new ApiFastThumb());
        // Tag 7 holds the bytes that ApiContainer.buildContainer produced; fromBytes reads the
        // header to pick photo, video or voice and throws IOException for any other header, which
        // fails the whole message parse.
        byte[] _ext = values.optBytes(7);
        this.ext = _ext != null ? ApiDocumentEx.fromBytes(_ext) : null;
        this.caption = values.optString(8);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.fileId);
        writer.writeLong(2, this.accessHash);
        writer.writeInt(3, this.fileSize);
        // name and mimeType are required: an object made with the no-argument constructor and
        // never parsed throws here instead of writing a message without them.
        if (this.name == null) {
            throw new IOException();
        }
        writer.writeString(4, this.name);
        if (this.mimeType == null) {
            throw new IOException();
        }
        writer.writeString(5, this.mimeType);
        if (this.thumb != null) {
            writer.writeObject(6, this.thumb);
        }
        if (this.ext != null) {
            // Example: a 12-second 640 by 480 video writes header 2 under the container's tag 1
            // and the video body under its tag 2, all as one byte array under tag 7.
            writer.writeBytes(7, this.ext.buildContainer());
        }
        if (this.caption != null) {
            writer.writeString(8, this.caption);
        }
    }

    @Override
    public String toString() {
        String res = "struct DocumentMessage{";
        res += "fileId=" + this.fileId;
        res += ", fileSize=" + this.fileSize;
        res += ", name=" + this.name;
        res += ", mimeType=" + this.mimeType;
        res += ", thumb=" + (this.thumb != null ? "set" : "empty");
        res += ", ext=" + this.ext;
        res += "}";
        return res;
    }
}
