/*
 * A video document that adds width, height and duration to DocumentContent's file source, mime
 * type, thumb and caption; buildExt hands the three numbers to the video extension.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiDocumentEx;
import im.actor.core.api.ApiDocumentExVideo;
import im.actor.core.entity.FileReference;

public class VideoContent extends DocumentContent {

    /**
     * A remote video wraps an uploaded FileReference, while createLocalVideo wraps a file still on
     * the device; both run the mime type through mimeTypeOrDefault and pass the other values in
     * the same order.
     */
    public static VideoContent createRemoteVideo(FileReference reference, int w, int h, int duration,
                                                 FastThumb fastThumb, String mimeType, TextContent caption) {
        return new VideoContent(new FileRemoteSource(reference), mimeTypeOrDefault(mimeType), fastThumb, caption,
                w, h, duration);
    }

    public static VideoContent createLocalVideo(String descriptor, String fileName, int fileSize, String mimeType,
                                                int w, int h, int duration, FastThumb fastThumb, TextContent caption) {
        return new VideoContent(new FileLocalSource(fileName, fileSize, descriptor), mimeTypeOrDefault(mimeType),
                fastThumb, caption, w, h, duration);
    }

    private final int w;
    private final int h;
    private final int duration;

    VideoContent(FileSource source, String mimeType, FastThumb fastThumb, TextContent caption, int w, int h,
                 int duration) {
        super(source, mimeType, fastThumb, caption);
        this.w = w;
        this.h = h;
        this.duration = duration;
    }

    /**
     * In seconds.
     */
    public int getDuration() {
        return duration;
    }

    /**
     * The extension takes w, h and duration in the same order as the constructor.
     */
    @Override
    protected ApiDocumentEx buildExt() {
        return new ApiDocumentExVideo(w, h, duration);
    }
}
