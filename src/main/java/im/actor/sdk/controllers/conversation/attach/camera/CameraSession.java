/*
 * A stand-in for a device camera's session (see CameraController): it keeps the chosen camera
 * and flash mode, as a real session would hand them to the camera.
 */
package im.actor.sdk.controllers.conversation.attach.camera;

import android.content.Context;
import android.content.SharedPreferences;

import im.actor.runtime.android.AndroidContext;

/**
 * The open camera of a CameraView: front or back, its flash mode ("off", "auto", "on", kept per
 * camera in the "camera" preferences) and how pictures are turned.
 */
public class CameraSession {

    private final boolean frontFace;
    private boolean flipFront;

    public CameraSession(boolean frontFace) {
        this.frontFace = frontFace;
    }

    public boolean isFrontFace() {
        return frontFace;
    }

    private SharedPreferences preferences() {
        return AndroidContext.getContext().getSharedPreferences("camera", Context.MODE_PRIVATE);
    }

    private String flashKey() {
        return frontFace ? "flashMode_front" : "flashMode";
    }

    public String getCurrentFlashMode() {
        return preferences().getString(flashKey(), "off");
    }

    public void setCurrentFlashMode(String mode) {
        preferences().edit().putString(flashKey(), mode).apply();
    }

    /**
     * Whether a picture is taken the way the preview is turned.
     */
    public boolean isSameTakePictureOrientation() {
        return true;
    }

    /**
     * Whether a front camera's picture is mirrored like its preview.
     */
    public void setFlipFront(boolean flipFront) {
        this.flipFront = flipFront;
    }
}
