package im.actor.core.viewmodel;

import java.util.function.Consumer;

import im.actor.runtime.Runtime;

/**
 * An upload bound to the view or the code waiting for it, as bindUpload (with an
 * UploadFileVMCallback) and bindRawUploadFile (with an UploadFileCallback) return it. The file
 * module tells it each change of the upload's state; it keeps the latest and passes it on to its
 * callback, on the main thread (the callbacks show it in views), until detach. Detaching runs
 * onDetach once, so the module can forget it.
 */
public class UploadFileVM {

    public enum State {
        NOT_UPLOADED, UPLOADING, UPLOADED
    }

    private final long rid;
    private final Runnable onDetach;
    private UploadFileVMCallback vmCallback;
    private UploadFileCallback rawCallback;

    private State state = State.NOT_UPLOADED;
    private float progress;

    public UploadFileVM(long rid, UploadFileVMCallback callback, Runnable onDetach) {
        this.rid = rid;
        this.vmCallback = callback;
        this.onDetach = onDetach;
    }

    public UploadFileVM(long rid, UploadFileCallback callback, Runnable onDetach) {
        this.rid = rid;
        this.rawCallback = callback;
        this.onDetach = onDetach;
    }

    public long getRid() {
        return rid;
    }

    public synchronized State getState() {
        return state;
    }

    /**
     * The upload's progress, 0..1, while UPLOADING.
     */
    public synchronized float getProgress() {
        return progress;
    }

    public void onNotUploaded() {
        synchronized (this) {
            state = State.NOT_UPLOADED;
            progress = 0;
        }
        tell(c -> c.onNotUploaded(), c -> c.onNotUploading());
    }

    public void onUploading(float progress) {
        synchronized (this) {
            state = State.UPLOADING;
            this.progress = progress;
        }
        tell(c -> c.onUploading(progress), c -> c.onUploading(progress));
    }

    /**
     * The upload is done; the server keeps the file under fileId and accessHash.
     */
    public void onUploaded(long fileId, long accessHash) {
        synchronized (this) {
            state = State.UPLOADED;
            progress = 1;
        }
        tell(c -> c.onUploaded(), c -> c.onUploaded(fileId, accessHash));
    }

    /**
     * Passes a change on to the callbacks on the main thread, unless they are detached by then.
     */
    private void tell(Consumer<UploadFileVMCallback> toVM, Consumer<UploadFileCallback> toRaw) {
        Runtime.postToMainThread(() -> {
            UploadFileVMCallback vmCallback;
            UploadFileCallback rawCallback;
            synchronized (this) {
                vmCallback = this.vmCallback;
                rawCallback = this.rawCallback;
            }
            if (vmCallback != null) {
                toVM.accept(vmCallback);
            }
            if (rawCallback != null) {
                toRaw.accept(rawCallback);
            }
        });
    }

    /**
     * Stops the callback from hearing any later change. Calling it again does nothing.
     */
    public void detach() {
        boolean wasAttached;
        synchronized (this) {
            wasAttached = vmCallback != null || rawCallback != null;
            vmCallback = null;
            rawCallback = null;
        }
        if (wasAttached) {
            onDetach.run();
        }
    }
}
