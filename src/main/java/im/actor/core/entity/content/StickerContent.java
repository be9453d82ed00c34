package im.actor.core.entity.content;

import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiStickerMessage;
import im.actor.core.entity.ImageLocation;

/**
 * A sticker, shown from its 256-pixel image (null when the sticker came without one).
 */
public class StickerContent extends AbsContent {

    private final ImageLocation image256;

    StickerContent(ApiStickerMessage message) {
        this.image256 = message.getImage256() != null ? new ImageLocation(message.getImage256()) : null;
    }

    public ImageLocation getImage256() {
        return image256;
    }

    @Override
    public ApiMessage toApiMessage() {
        return new ApiStickerMessage(image256 != null ? image256.toApiImageLocation() : null);
    }
}
