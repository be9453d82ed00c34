/*
 * Stand-in for uCrop's AspectRatio: a crop shape preset, width x to height y. The title would
 * name the preset in a picker; the crop screen shows none (it is only ever given one preset), so
 * the title is not kept.
 */
package com.yalantis.ucrop.model;

public class AspectRatio {

    private final float aspectRatioX;
    private final float aspectRatioY;

    public AspectRatio(String aspectRatioTitle, float aspectRatioX, float aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }

    public float getAspectRatioX() {
        return aspectRatioX;
    }

    public float getAspectRatioY() {
        return aspectRatioY;
    }
}
