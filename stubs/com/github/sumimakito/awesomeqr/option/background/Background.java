/*
 * Stand-in for AwesomeQR's Background option: an image drawn behind the QR modules, with an
 * alpha and an optional part of the image to use.
 */
package com.github.sumimakito.awesomeqr.option.background;

import android.graphics.Bitmap;
import android.graphics.Rect;

public abstract class Background {

    private final float alpha;
    private final Rect clippingRect;
    private final Bitmap bitmap;

    /**
     * @param alpha        0 (invisible) to 1 (opaque)
     * @param clippingRect the part of bitmap to draw, in bitmap pixels; null draws all of it
     * @param bitmap       the image, scaled to the whole render
     */
    protected Background(float alpha, Rect clippingRect, Bitmap bitmap) {
        this.alpha = alpha;
        this.clippingRect = clippingRect;
        this.bitmap = bitmap;
    }

    public float getAlpha() {
        return alpha;
    }

    public Rect getClippingRect() {
        return clippingRect;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
