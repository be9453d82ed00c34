package im.actor.core.api;

import java.io.IOException;

/**
 * What kind of media a document holds. A field of this type travels as a container: the kind's
 * header under tag 1 and the kind's own body under tag 2.
 */
public abstract class ApiDocumentEx extends ApiContainer {

    public static ApiDocumentEx fromBytes(byte[] src) throws IOException {
        return parseContainer(src, header -> {
            switch (header) {
                case 1:
                    return new ApiDocumentExPhoto();
                case 2:
                    return new ApiDocumentExVideo();
                case 3:
                    return new ApiDocumentExVoice();
                default:
                    return null;
            }
        }, "document extension");
    }
}
