/*
 * Holds a user's or group's picture as up to three AvatarImage sizes. The ApiAvatar constructor
 * converts each server image location and keeps null for absent sizes. parse and serialize use the
 * same three optional tags, so a null size stays null across a save and load. Equality and hashing
 * both run on the serialized bytes, so two avatars match exactly when they would be stored the
 * same way.
 */
package im.actor.core.entity;

import im.actor.core.api.ApiAvatar;
import im.actor.core.api.ApiImageLocation;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.Arrays;

/**
 * The picture of a user or a group in up to three sizes; a size the server did not send is null.
 * Stored in Bser as smallImage 1, largeImage 2, fullImage 3.
 */
public class Avatar extends BserObject {

    private AvatarImage smallImage;
    private AvatarImage largeImage;
    private AvatarImage fullImage;

    /**
     * The ApiAvatar itself must not be null, but any of its three images may be.
     */
    public Avatar(ApiAvatar avatar) {
        this.smallImage = convert(avatar.getSmallImage());
        this.largeImage = convert(avatar.getLargeImage());
        this.fullImage = convert(avatar.getFullImage());
    }

    public Avatar() {

    }

    private static AvatarImage convert(ApiImageLocation location) {
        if (location == null) {
            return null;
        }
        // Width and height go to the AvatarImage, while the file's location, name and size become
        // its FileReference.
        return new AvatarImage(location.getWidth(), location.getHeight(),
                new FileReference(location.getFileLocation(), location.getFileName(), location.getFileSize()));
    }

    public AvatarImage getSmallImage() {
        return smallImage;
    }

    public AvatarImage getLargeImage() {
        return largeImage;
    }

    public AvatarImage getFullImage() {
        return fullImage;
    }

    /**
     * Equal when they store the same images.
     */
    @Override
    public boolean equals(Object o) {
        // Serializes both sides, so each comparison costs two encodings; hashCode uses the same
        // bytes and so stays consistent with it.
        return o instanceof Avatar && Arrays.equals(toByteArray(), ((Avatar) o).toByteArray());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(toByteArray());
    }

    @Override
    public void parse(BserValues values) throws IOException {
        smallImage = values.optObj(1, new AvatarImage());
        largeImage = values.optObj(2, new AvatarImage());
        fullImage = values.optObj(3, new AvatarImage());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (smallImage != null) {
            writer.writeObject(1, smallImage);
        }
        if (largeImage != null) {
            writer.writeObject(2, largeImage);
        }
        if (fullImage != null) {
            writer.writeObject(3, fullImage);
        }
    }
}
