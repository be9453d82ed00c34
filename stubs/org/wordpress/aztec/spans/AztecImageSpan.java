/*
 * Stand-in for Aztec's AztecImageSpan: an image in the editor's text, shown with a drawable and
 * written to HTML as <img src>, its source being the src attribute.
 */
package org.wordpress.aztec.spans;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import org.wordpress.aztec.AztecAttributes;

public class AztecImageSpan extends ImageSpan {

    private final AztecAttributes attributes;

    public AztecImageSpan(Drawable drawable, AztecAttributes attributes) {
        super(drawable, attributes.getValue("src"));
        this.attributes = attributes;
    }

    public AztecAttributes getAttributes() {
        return attributes;
    }

    /**
     * The src attribute; "" when there is none.
     */
    @NonNull
    @Override
    public String getSource() {
        String src = attributes.getValue("src");
        return src != null ? src : "";
    }
}
