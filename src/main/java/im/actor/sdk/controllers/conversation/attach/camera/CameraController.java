/*
 * A stand-in for the device camera: this build runs under Robolectric, where there is no camera.
 * It takes no real picture or video; a "picture" is a plain JPEG drawn here and written to the
 * file asked for, and a "recording" is an empty file that is handed back when it is stopped.
 */
package im.actor.sdk.controllers.conversation.attach.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import im.actor.runtime.Log;

/**
 * The shared camera: initialised once, it takes pictures and records videos through a
 * CameraView's session.
 */
public class CameraController {

    private static final String TAG = "CameraController";

    private static final int PICTURE_WIDTH = 640;
    private static final int PICTURE_HEIGHT = 480;

    private static CameraController instance;

    public static synchronized CameraController getInstance() {
        if (instance == null) {
            instance = new CameraController();
        }
        return instance;
    }

    /**
     * Hears of a finished recording: the file's path and its duration in seconds.
     */
    public interface VideoTakeCallback {
        void onFinishVideoRecording(String path, long duration);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean cameraInitied;
    private File recordingFile;
    private VideoTakeCallback recordingCallback;
    private long recordingStart;

    public boolean isCameraInitied() {
        return cameraInitied;
    }

    /**
     * Makes the camera ready, then runs onInit on the main thread.
     */
    public void initCamera(Runnable onInit) {
        cameraInitied = true;
        handler.post(onInit);
    }

    /**
     * Writes the picture to file, then runs callback on the main thread; false when the picture
     * can't be taken (no session or the file can't be written).
     */
    public boolean takePicture(File file, CameraSession session, Runnable callback) {
        if (session == null) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(PICTURE_WIDTH, PICTURE_HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(session.isFrontFace() ? Color.rgb(67, 160, 71) : Color.rgb(30, 136, 229));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e(TAG, e);
            return false;
        }
        handler.post(callback);
        return true;
    }

    /**
     * Starts recording into file; onStart runs once recording has begun, and callback once it is
     * stopped and kept.
     */
    public void recordVideo(CameraSession session, File file, VideoTakeCallback callback, Runnable onStart) {
        if (session == null) {
            return;
        }
        try {
            // the recording's file, empty here, is there from its start
            file.createNewFile();
        } catch (IOException e) {
            Log.e(TAG, e);
            return;
        }
        recordingFile = file;
        recordingCallback = callback;
        recordingStart = System.currentTimeMillis();
        handler.post(onStart);
    }

    /**
     * Stops the recording; abandon drops it, otherwise its callback gets the file.
     */
    public void stopVideoRecording(CameraSession session, boolean abandon) {
        VideoTakeCallback callback = recordingCallback;
        File file = recordingFile;
        recordingCallback = null;
        recordingFile = null;
        if (!abandon && callback != null && file != null) {
            long duration = (System.currentTimeMillis() - recordingStart) / 1000;
            handler.post(() -> callback.onFinishVideoRecording(file.getAbsolutePath(), duration));
        }
    }
}
