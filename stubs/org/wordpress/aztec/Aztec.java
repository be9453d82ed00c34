/*
 * Stand-in for Aztec's Aztec: joins an editor and its formatting toolbar, passes the toolbar's
 * presses to the listener, and gives the editor its image getter.
 */
package org.wordpress.aztec;

import org.wordpress.aztec.toolbar.AztecToolbar;
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener;

public class Aztec {

    private final AztecText visualEditor;

    private Aztec(AztecText visualEditor, AztecToolbar toolbar, IAztecToolbarClickListener toolbarClickListener) {
        this.visualEditor = visualEditor;
        toolbar.setEditor(visualEditor, toolbarClickListener);
    }

    public static Aztec with(AztecText visualEditor, AztecToolbar toolbar,
                             IAztecToolbarClickListener toolbarClickListener) {
        return new Aztec(visualEditor, toolbar, toolbarClickListener);
    }

    public AztecText getVisualEditor() {
        return visualEditor;
    }

    public Aztec setImageGetter(Html.ImageGetter imageGetter) {
        visualEditor.setImageGetter(imageGetter);
        return this;
    }
}
