/*
 * A message kind whose only field is an optional image location. parse reads it through optObj,
 * and serialize writes it only when set, so a sticker without an image has an empty body.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.Nullable;

import java.io.IOException;

/**
 * Message kind 6: a sticker. Its 256-pixel image travels under tag 1.
 */
public class ApiStickerMessage extends ApiMessage {

    private ApiImageLocation image256;

    public ApiStickerMessage(@Nullable ApiImageLocation image256) {
        this.image256 = image256;
    }

    public ApiStickerMessage() {

    }

    @Override
    public int getHeader() {
        // Must equal the case 6 that ApiMessage.fromBytes maps to this class.
        return 6;
    }

    @Nullable
    public ApiImageLocation getImage256() {
        return this.image256;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.image256 = values.optObj(1, new ApiImageLocation());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.image256 != null) {
            writer.writeObject(1, this.image256);
        }
    }

    @Override
    public String toString() {
        String res = "struct StickerMessage{";
        res += "image256=" + this.image256;
        res += "}";
        return res;
    }
}
