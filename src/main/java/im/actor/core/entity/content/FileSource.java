package im.actor.core.entity.content;

/**
 * Where a document's file is: on the server (FileRemoteSource) or still only on this device
 * (FileLocalSource).
 */
public abstract class FileSource {

    public abstract String getFileName();

    public abstract int getSize();

    /**
     * The part of the file name after its last dot, or an empty string when it has none.
     */
    public String getFileExtension() {
        String fileName = getFileName();
        int dot = fileName.lastIndexOf('.');
        return dot >= 0 ? fileName.substring(dot + 1) : "";
    }
}
