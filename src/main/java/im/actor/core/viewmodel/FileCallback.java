package im.actor.core.viewmodel;

import im.actor.runtime.files.FileSystemReference;

/**
 * Told the state of a file on this device: not downloaded, downloading with its progress (0..1),
 * or downloaded to the given reference.
 */
public interface FileCallback {

    void onNotDownloaded();

    void onDownloading(float progress);

    void onDownloaded(FileSystemReference reference);
}
