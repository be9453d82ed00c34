package im.actor.core.viewmodel;

/**
 * The callback of an UploadFileVM bound to a message's upload: told its state when bound and
 * each change after, until the UploadFileVM is detached.
 */
public interface UploadFileVMCallback {

    void onNotUploaded();

    void onUploading(float progress);

    void onUploaded();
}
