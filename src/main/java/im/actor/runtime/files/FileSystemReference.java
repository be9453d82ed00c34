package im.actor.runtime.files;

/**
 * A file on this device, such as a downloaded one. Its descriptor is the file's path.
 */
public class FileSystemReference {

    private final String descriptor;

    public FileSystemReference(String descriptor) {
        this.descriptor = descriptor;
    }

    public String getDescriptor() {
        return descriptor;
    }
}
