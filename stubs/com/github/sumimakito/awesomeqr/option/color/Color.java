/*
 * Stand-in for AwesomeQR's Color option: the colors of a QR render. background fills the image,
 * light and dark paint the light and dark modules. With auto set, the dark color is taken from
 * the background image instead (its average color, darkened).
 */
package com.github.sumimakito.awesomeqr.option.color;

public class Color {

    private final boolean auto;
    private final int background;
    private final int light;
    private final int dark;

    public Color(boolean auto, int background, int light, int dark) {
        this.auto = auto;
        this.background = background;
        this.light = light;
        this.dark = dark;
    }

    public boolean getAuto() {
        return auto;
    }

    public int getBackground() {
        return background;
    }

    public int getLight() {
        return light;
    }

    public int getDark() {
        return dark;
    }
}
