package im.actor.core.viewmodel;

/**
 * The callback of a raw upload (bindRawUploadFile): told the upload's state and, once it is done,
 * where the server keeps the file.
 */
public interface UploadFileCallback {

    void onNotUploading();

    void onUploading(float progress);

    void onUploaded();

    /**
     * The upload is done and the server keeps the file under fileId and accessHash. A callback
     * that needs them overrides this; by default it is told plain onUploaded().
     */
    default void onUploaded(Long fileId, Long accessHash) {
        onUploaded();
    }
}
