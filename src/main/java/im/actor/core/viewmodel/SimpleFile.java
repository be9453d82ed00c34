package im.actor.core.viewmodel;

/**
 * A file of the device's media store, as the file scanner lists it: its row id, path, display
 * name, mime type and size in bytes. Entries with the same row id are the same file.
 */
public class SimpleFile {

    private final long id;
    private final String path;
    private final String name;
    private final String type;
    private final long size;

    public SimpleFile(long id, String path, String name, String type, long size) {
        this.id = id;
        this.path = path;
        this.name = name;
        this.type = type;
        this.size = size;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public long getSize() {
        return size;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return id == ((SimpleFile) o).id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
