package im.actor.core.api;

import java.io.IOException;

/**
 * The content of a message. A field of this type travels as a container: the kind's header
 * under tag 1 and the kind's own body under tag 2.
 */
public abstract class ApiMessage extends ApiContainer {

    public static ApiMessage fromBytes(byte[] src) throws IOException {
        return parseContainer(src, header -> {
            switch (header) {
                case 1:
                    return new ApiEmptyMessage();
                case 2:
                    return new ApiTextMessage();
                case 3:
                    return new ApiServiceMessage();
                case 4:
                    return new ApiDocumentMessage();
                case 5:
                    return new ApiJsonMessage();
                case 6:
                    return new ApiStickerMessage();
                case 7:
                    return new ApiContactMessage();
                case 8:
                    return new ApiUserMessage();
                case 9:
                    return new ApiLocationMessage();
                default:
                    return null;
            }
        }, "message");
    }
}
