/*
 * Describes an uploaded image: the nested file location that points at the stored file, plus its
 * pixel size, byte size and file name. parse reads the location as a nested object and the rest as
 * plain values; serialize writes the same tags in the same order and refuses to write when the
 * location or the name is missing.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * struct ImageLocation: an uploaded image of known size. Tags: fileLocation 1, width 2, height 3,
 * fileSize 4, fileName 5.
 */
public class ApiImageLocation extends BserObject {

    private ApiFileLocation fileLocation;
    private int width;
    private int height;
    private int fileSize;
    private String fileName;

    public ApiImageLocation(@NotNull ApiFileLocation fileLocation, int width, int height, int fileSize,
                            @NotNull String fileName) {
        this.fileLocation = fileLocation;
        this.width = width;
        this.height = height;
        this.fileSize = fileSize;
        this.fileName = fileName;
    }

    public ApiImageLocation() {

    }

    @NotNull
    public ApiFileLocation getFileLocation() {
        return this.fileLocation;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getFileSize() {
        return this.fileSize;
    }

    @NotNull
    public String getFileName() {
        return this.fileName;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // The location is parsed into the blank ApiFileLocation passed in; there is no null branch
        // here, unlike the optObj fields in other classes.
        this.fileLocation = values.getObj(1, new ApiFileLocation());
        this.width = values.getInt(2);
        this.height = values.getInt(3);
        this.fileSize = values.getInt(4);
        this.fileName = values.getString(5);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // An image that was never parsed throws on this check before anything is written.
        if (this.fileLocation == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.fileLocation);
        writer.writeInt(2, this.width);
        writer.writeInt(3, this.height);
        writer.writeInt(4, this.fileSize);
        if (this.fileName == null) {
            throw new IOException();
        }
        writer.writeString(5, this.fileName);
    }

    @Override
    public String toString() {
        String res = "struct ImageLocation{";
        // The nested location prints through its own toString, which shows only the file id.
        res += "fileLocation=" + this.fileLocation;
        res += ", width=" + this.width;
        res += ", height=" + this.height;
        res += "}";
        return res;
    }
}
