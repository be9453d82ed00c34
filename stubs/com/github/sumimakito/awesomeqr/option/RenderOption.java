/*
 * Stand-in for AwesomeQR's RenderOption: what to encode and how to draw it. size is the side of
 * the square image in pixels, borderWidth the empty margin around the code, ecl the error
 * correction level, patternScale the share of each module cell that its dot fills (0..1),
 * roundedPatterns draws round dots, clearBorder paints the margin with the background color over
 * any background image.
 */
package com.github.sumimakito.awesomeqr.option;

import com.github.sumimakito.awesomeqr.option.background.Background;
import com.github.sumimakito.awesomeqr.option.color.Color;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

public class RenderOption {

    private String content = "";
    private int size = 800;
    private int borderWidth = 20;
    private ErrorCorrectionLevel ecl = ErrorCorrectionLevel.H;
    private float patternScale = 1f;
    private boolean roundedPatterns = false;
    private boolean clearBorder = true;
    private Color color = new Color(false, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF000000);
    private Background background = null;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public ErrorCorrectionLevel getEcl() {
        return ecl;
    }

    public void setEcl(ErrorCorrectionLevel ecl) {
        this.ecl = ecl;
    }

    public float getPatternScale() {
        return patternScale;
    }

    public void setPatternScale(float patternScale) {
        this.patternScale = patternScale;
    }

    public boolean getRoundedPatterns() {
        return roundedPatterns;
    }

    public void setRoundedPatterns(boolean roundedPatterns) {
        this.roundedPatterns = roundedPatterns;
    }

    public boolean getClearBorder() {
        return clearBorder;
    }

    public void setClearBorder(boolean clearBorder) {
        this.clearBorder = clearBorder;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public Background getBackground() {
        return background;
    }

    public void setBackground(Background background) {
        this.background = background;
    }
}
