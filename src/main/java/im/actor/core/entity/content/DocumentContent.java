package im.actor.core.entity.content;

import im.actor.core.api.ApiDocumentEx;
import im.actor.core.api.ApiDocumentExPhoto;
import im.actor.core.api.ApiDocumentExVideo;
import im.actor.core.api.ApiDocumentExVoice;
import im.actor.core.api.ApiDocumentMessage;
import im.actor.core.api.ApiFastThumb;
import im.actor.core.api.ApiFileLocation;
import im.actor.core.api.ApiMessage;
import im.actor.core.entity.FileReference;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.bser.DataInput;
import im.actor.runtime.bser.DataOutput;

import java.io.IOException;

/**
 * A file. Photos, videos and voice recordings are documents too (PhotoContent, VideoContent,
 * VoiceContent); a plain DocumentContent is any other file.
 */
public class DocumentContent extends AbsContent {

    /**
     * The MIME type of a document sent without one.
     */
    private static final String DEFAULT_MIME_TYPE = "application/octet-stream";

    public static DocumentContent createRemoteDocument(FileReference reference, String mimeType, TextContent caption) {
        return new DocumentContent(new FileRemoteSource(reference), mimeTypeOrDefault(mimeType), null, caption);
    }

    /**
     * A document whose file is still on this device, for the time until it is uploaded.
     */
    public static DocumentContent createLocalDocument(String descriptor, String fileName, int fileSize,
                                                      String mimeType, FastThumb fastThumb, TextContent caption) {
        return new DocumentContent(new FileLocalSource(fileName, fileSize, descriptor), mimeTypeOrDefault(mimeType),
                fastThumb, caption);
    }

    static String mimeTypeOrDefault(String mimeType) {
        return mimeType != null ? mimeType : DEFAULT_MIME_TYPE;
    }

    static DocumentContent fromApi(ApiDocumentMessage message) {
        FileReference reference = new FileReference(new ApiFileLocation(message.getFileId(), message.getAccessHash()),
                message.getName(), message.getFileSize());
        return create(new FileRemoteSource(reference), message.getMimeType(),
                message.getThumb() != null ? new FastThumb(message.getThumb()) : null,
                message.getCaption() != null ? new TextContent(message.getCaption()) : null,
                message.getExt());
    }

    /**
     * The document of the kind that ext names: a photo, a video, a voice recording, or a plain
     * document when ext is null.
     */
    private static DocumentContent create(FileSource source, String mimeType, FastThumb fastThumb,
                                          TextContent caption, ApiDocumentEx ext) {
        if (ext instanceof ApiDocumentExPhoto) {
            ApiDocumentExPhoto photo = (ApiDocumentExPhoto) ext;
            return new PhotoContent(source, mimeType, fastThumb, caption, photo.getW(), photo.getH());
        } else if (ext instanceof ApiDocumentExVideo) {
            ApiDocumentExVideo video = (ApiDocumentExVideo) ext;
            return new VideoContent(source, mimeType, fastThumb, caption, video.getW(), video.getH(),
                    video.getDuration());
        } else if (ext instanceof ApiDocumentExVoice) {
            return new VoiceContent(source, mimeType, fastThumb, caption, ((ApiDocumentExVoice) ext).getDuration());
        }
        return new DocumentContent(source, mimeType, fastThumb, caption);
    }

    /**
     * Reads the stored form of a document with a local file: fileName 1, size 2, descriptor 3,
     * mimeType 4, fast thumb 5, ext 6 (as in the api form), caption 7.
     */
    static DocumentContent parseLocal(byte[] data) throws IOException {
        BserValues values = new BserValues(Bser.deserialize(new DataInput(data)));
        FileLocalSource source = new FileLocalSource(values.getString(1), values.getInt(2), values.getString(3));
        ApiFastThumb thumb = values.optObj(5, new ApiFastThumb());
        byte[] ext = values.optBytes(6);
        String caption = values.optString(7);
        return create(source, values.getString(4), thumb != null ? new FastThumb(thumb) : null,
                caption != null ? new TextContent(caption) : null, ext != null ? ApiDocumentEx.fromBytes(ext) : null);
    }

    private final FileSource source;
    private final String mimeType;
    private final FastThumb fastThumb;
    private final TextContent caption;

    DocumentContent(FileSource source, String mimeType, FastThumb fastThumb, TextContent caption) {
        this.source = source;
        this.mimeType = mimeType;
        this.fastThumb = fastThumb;
        this.caption = caption;
    }

    public FileSource getSource() {
        return source;
    }

    public String getName() {
        return source.getFileName();
    }

    public String getExt() {
        return source.getFileExtension();
    }

    public FastThumb getFastThumb() {
        return fastThumb;
    }

    public TextContent getCaption() {
        return caption;
    }

    /**
     * The same content with its file on the server, once the upload has given it a reference.
     */
    public DocumentContent toRemote(FileReference reference) {
        return create(new FileRemoteSource(reference), mimeType, fastThumb, caption, buildExt());
    }

    /**
     * The photo, video or voice details of the api form; null for a plain document.
     */
    protected ApiDocumentEx buildExt() {
        return null;
    }

    byte[] serializeLocal() throws IOException {
        FileLocalSource local = (FileLocalSource) source;
        DataOutput res = new DataOutput();
        BserWriter writer = new BserWriter(res);
        writer.writeString(1, local.getFileName());
        writer.writeInt(2, local.getSize());
        writer.writeString(3, local.getFileDescriptor());
        writer.writeString(4, mimeType);
        if (fastThumb != null) {
            writer.writeObject(5, fastThumb.toApiFastThumb());
        }
        ApiDocumentEx ext = buildExt();
        if (ext != null) {
            writer.writeBytes(6, ext.buildContainer());
        }
        if (caption != null) {
            writer.writeString(7, caption.getText());
        }
        return res.toByteArray();
    }

    /**
     * Only an uploaded document has an api form: a local one throws IllegalStateException.
     */
    @Override
    public ApiMessage toApiMessage() {
        if (!(source instanceof FileRemoteSource)) {
            throw new IllegalStateException("The file of this document is not uploaded yet");
        }
        FileReference reference = ((FileRemoteSource) source).getFileReference();
        return new ApiDocumentMessage(reference.getFileId(), reference.getAccessHash(), reference.getFileSize(),
                reference.getFileName(), mimeType, fastThumb != null ? fastThumb.toApiFastThumb() : null,
                buildExt(), caption != null ? caption.getText() : null);
    }
}
