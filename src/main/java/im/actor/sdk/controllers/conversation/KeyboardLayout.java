package im.actor.sdk.controllers.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The root of the chat screen: a frame that the soft keyboard shrinks from below, so the
 * composer stays above it.
 */
public class KeyboardLayout extends FrameLayout {

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
