package im.actor.core.entity.content;

import im.actor.core.api.ApiFastThumb;

/**
 * A small preview image sent inline with a media file, shown (blurred) until the file itself is
 * loaded.
 */
public class FastThumb {

    private final int w;
    private final int h;
    private final byte[] image;

    public FastThumb(int w, int h, byte[] image) {
        this.w = w;
        this.h = h;
        this.image = image;
    }

    FastThumb(ApiFastThumb thumb) {
        this(thumb.getW(), thumb.getH(), thumb.getThumb());
    }

    public byte[] getImage() {
        return image;
    }

    ApiFastThumb toApiFastThumb() {
        return new ApiFastThumb(w, h, image);
    }
}
