package im.actor.core.entity;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * One size of an avatar: its pixel size and the uploaded file that holds it. Stored in Bser as
 * width 1, height 2, fileReference 3.
 */
public class AvatarImage extends BserObject {

    private int width;
    private int height;
    private FileReference fileReference;

    public AvatarImage(int width, int height, FileReference fileReference) {
        this.width = width;
        this.height = height;
        this.fileReference = fileReference;
    }

    public AvatarImage() {

    }

    public FileReference getFileReference() {
        return fileReference;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        width = values.getInt(1);
        height = values.getInt(2);
        fileReference = values.getObj(3, new FileReference());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, width);
        writer.writeInt(2, height);
        writer.writeObject(3, fileReference);
    }
}
