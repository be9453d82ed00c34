/*
 * Stand-in for AwesomeQR's StillBackground: a still image drawn behind the QR modules.
 */
package com.github.sumimakito.awesomeqr.option.background;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class StillBackground extends Background {

    public StillBackground(float alpha, Rect clippingRect, Bitmap bitmap) {
        super(alpha, clippingRect, bitmap);
    }
}
