/*
 * A stand-in for the device camera's preview (see CameraController): it shows a plain dark area
 * and holds the session of the chosen camera.
 */
package im.actor.sdk.controllers.conversation.attach.camera;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The camera preview; reset opens the chosen camera's session once the camera is initialised.
 */
public class CameraView extends FrameLayout {

    private boolean frontface;
    private CameraSession cameraSession;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(33, 33, 33));
    }

    public CameraSession getCameraSession() {
        return cameraSession;
    }

    public boolean isFrontface() {
        return frontface;
    }

    public boolean hasFrontFaceCamera() {
        return true;
    }

    public void switchCamera() {
        frontface = !frontface;
        reset();
    }

    /**
     * Opens the session of the chosen camera.
     */
    public void reset() {
        cameraSession = new CameraSession(frontface);
    }

    /**
     * Closes the session; whenDone runs after (null: nothing).
     */
    public void destroy(boolean async, Runnable whenDone) {
        cameraSession = null;
        if (whenDone != null) {
            whenDone.run();
        }
    }
}
