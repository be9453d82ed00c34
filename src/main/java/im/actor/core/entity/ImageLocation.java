/*
 * Keeps an image's file reference together with its width and height, and converts both ways: the
 * public constructor unpacks an ApiImageLocation, and toApiImageLocation builds a new one.
 */
package im.actor.core.entity;

import im.actor.core.api.ApiFileLocation;
import im.actor.core.api.ApiImageLocation;

/**
 * An uploaded image of known pixel size, such as a sticker's picture.
 */
public class ImageLocation {

    private final FileReference reference;
    private final int width;
    private final int height;

    public ImageLocation(ApiImageLocation location) {
        this(new FileReference(location.getFileLocation(), location.getFileName(), location.getFileSize()),
                location.getWidth(), location.getHeight());
    }

    private ImageLocation(FileReference reference, int width, int height) {
        this.reference = reference;
        this.width = width;
        this.height = height;
    }

    public FileReference getReference() {
        return reference;
    }

    public ApiImageLocation toApiImageLocation() {
        // A fresh ApiFileLocation is made from the stored id and access hash; the api constructor
        // takes the size before the name, the reverse of FileReference's order.
        return new ApiImageLocation(new ApiFileLocation(reference.getFileId(), reference.getAccessHash()),
                width, height, reference.getFileSize(), reference.getFileName());
    }
}
