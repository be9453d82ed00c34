/*
 * Stand-in for AwesomeQR's RenderResult: the bitmap a render produced.
 */
package com.github.sumimakito.awesomeqr;

import android.graphics.Bitmap;

public class RenderResult {

    private final Bitmap bitmap;

    public RenderResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
