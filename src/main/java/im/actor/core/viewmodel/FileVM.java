package im.actor.core.viewmodel;

import java.util.function.Consumer;

import im.actor.runtime.Runtime;
import im.actor.runtime.files.FileSystemReference;

/**
 * A file bound to the view that shows it, as bindFile returns it. The file module tells it each
 * change of the file's state; it keeps the latest and passes it on to its callback, on the
 * main thread (the callbacks show it in views), until detach. Detaching runs onDetach once, so the module can forget it.
 */
public class FileVM {

    public enum State {
        NOT_DOWNLOADED, DOWNLOADING, DOWNLOADED
    }

    private final long fileId;
    private final Runnable onDetach;
    private FileVMCallback callback;

    private State state = State.NOT_DOWNLOADED;
    private float progress;
    private FileSystemReference reference;

    public FileVM(long fileId, FileVMCallback callback, Runnable onDetach) {
        this.fileId = fileId;
        this.callback = callback;
        this.onDetach = onDetach;
    }

    public long getFileId() {
        return fileId;
    }

    public synchronized State getState() {
        return state;
    }

    /**
     * The download's progress, 0..1, while DOWNLOADING.
     */
    public synchronized float getProgress() {
        return progress;
    }

    /**
     * The downloaded file, or null until DOWNLOADED.
     */
    public synchronized FileSystemReference getReference() {
        return reference;
    }

    public void onNotDownloaded() {
        synchronized (this) {
            state = State.NOT_DOWNLOADED;
            progress = 0;
            reference = null;
        }
        tell(FileVMCallback::onNotDownloaded);
    }

    public void onDownloading(float progress) {
        synchronized (this) {
            state = State.DOWNLOADING;
            this.progress = progress;
            reference = null;
        }
        tell(c -> c.onDownloading(progress));
    }

    public void onDownloaded(FileSystemReference reference) {
        synchronized (this) {
            state = State.DOWNLOADED;
            progress = 1;
            this.reference = reference;
        }
        tell(c -> c.onDownloaded(reference));
    }

    /**
     * Passes a change on to the callback on the main thread, unless it is detached by then.
     */
    private void tell(Consumer<FileVMCallback> change) {
        Runtime.postToMainThread(() -> {
            FileVMCallback callback;
            synchronized (this) {
                callback = this.callback;
            }
            if (callback != null) {
                change.accept(callback);
            }
        });
    }

    /**
     * Stops the callback from hearing any later change. Calling it again does nothing.
     */
    public void detach() {
        boolean wasAttached;
        synchronized (this) {
            wasAttached = callback != null;
            callback = null;
        }
        if (wasAttached) {
            onDetach.run();
        }
    }
}
