package im.actor.core.entity.content;

/**
 * A file on this device that is not uploaded yet. The descriptor is its local path.
 */
public class FileLocalSource extends FileSource {

    private final String fileName;
    private final int size;
    private final String fileDescriptor;

    public FileLocalSource(String fileName, int size, String fileDescriptor) {
        this.fileName = fileName;
        this.size = size;
        this.fileDescriptor = fileDescriptor;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public int getSize() {
        return size;
    }

    public String getFileDescriptor() {
        return fileDescriptor;
    }
}
