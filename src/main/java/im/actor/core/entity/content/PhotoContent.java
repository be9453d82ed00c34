/*
 * A photo document: its file source, mime type, thumb and caption go to DocumentContent, and it
 * adds the width and height that buildExt returns as the photo extension.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiDocumentEx;
import im.actor.core.api.ApiDocumentExPhoto;

public class PhotoContent extends DocumentContent {

    /**
     * The photo starts with a local source that holds the descriptor; the mime type goes through
     * mimeTypeOrDefault.
     */
    public static PhotoContent createLocalPhoto(String descriptor, String fileName, int fileSize, String mimeType,
                                                int w, int h, FastThumb fastThumb, TextContent caption) {
        return new PhotoContent(new FileLocalSource(fileName, fileSize, descriptor), mimeTypeOrDefault(mimeType),
                fastThumb, caption, w, h);
    }

    private final int w;
    private final int h;

    PhotoContent(FileSource source, String mimeType, FastThumb fastThumb, TextContent caption, int w, int h) {
        super(source, mimeType, fastThumb, caption);
        this.w = w;
        this.h = h;
    }

    @Override
    protected ApiDocumentEx buildExt() {
        return new ApiDocumentExPhoto(w, h);
    }
}
