/*
 * Holds up to three optional image locations for one avatar and converts them to and from the Bser
 * tagged format. parse reads each tag as optional, and the getters are marked nullable for any
 * size that is absent. serialize writes only the sizes that are set. toString reports whether each
 * size is present, not its contents.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.Nullable;

import java.io.IOException;

/**
 * struct Avatar: the picture of a user or a group in up to three sizes. Tags: smallImage 1,
 * largeImage 2, fullImage 3; each may be absent.
 */
public class ApiAvatar extends BserObject {

    private ApiImageLocation smallImage;
    private ApiImageLocation largeImage;
    private ApiImageLocation fullImage;

    public ApiAvatar(@Nullable ApiImageLocation smallImage, @Nullable ApiImageLocation largeImage,
                     @Nullable ApiImageLocation fullImage) {
        this.smallImage = smallImage;
        this.largeImage = largeImage;
        this.fullImage = fullImage;
    }

    public ApiAvatar() {

    }

    @Nullable
    public ApiImageLocation getSmallImage() {
        return this.smallImage;
    }

    @Nullable
    public ApiImageLocation getLargeImage() {
        return this.largeImage;
    }

    @Nullable
    public ApiImageLocation getFullImage() {
        return this.fullImage;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Each tag gets its own empty ApiImageLocation to read into.
        this.smallImage = values.optObj(1, new ApiImageLocation());
        this.largeImage = values.optObj(2, new ApiImageLocation());
        this.fullImage = values.optObj(3, new ApiImageLocation());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null field is skipped rather than written, so a missing size is simply an absent tag;
        // tags 1 to 3 here must match those read in parse.
        if (this.smallImage != null) {
            writer.writeObject(1, this.smallImage);
        }
        if (this.largeImage != null) {
            writer.writeObject(2, this.largeImage);
        }
        if (this.fullImage != null) {
            writer.writeObject(3, this.fullImage);
        }
    }

    @Override
    public String toString() {
        String res = "struct Avatar{";
        res += "smallImage=" + (this.smallImage != null ? "set" : "empty");
        res += ", largeImage=" + (this.largeImage != null ? "set" : "empty");
        res += ", fullImage=" + (this.fullImage != null ? "set" : "empty");
        res += "}";
        return res;
    }
}
