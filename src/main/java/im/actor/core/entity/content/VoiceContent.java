/*
 * A voice recording document: DocumentContent holds its file, and the duration is its only extra
 * value, sent through buildExt as the voice extension.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiDocumentEx;
import im.actor.core.api.ApiDocumentExVoice;

public class VoiceContent extends DocumentContent {

    public static VoiceContent createLocalVoice(String descriptor, String fileName, int fileSize, String mimeType,
                                                int duration) {
        // A local voice note carries neither a fast thumb nor a caption, so both are passed as
        // null.
        return new VoiceContent(new FileLocalSource(fileName, fileSize, descriptor), mimeTypeOrDefault(mimeType),
                null, null, duration);
    }

    private final int duration;

    VoiceContent(FileSource source, String mimeType, FastThumb fastThumb, TextContent caption, int duration) {
        super(source, mimeType, fastThumb, caption);
        this.duration = duration;
    }

    /**
     * The length of the recording, in seconds.
     */
    public int getDuration() {
        return duration;
    }

    @Override
    protected ApiDocumentEx buildExt() {
        return new ApiDocumentExVoice(duration);
    }
}
