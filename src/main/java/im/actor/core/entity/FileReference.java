/*
 * Refers to one uploaded file by its server location, name and byte size, written to and read from
 * Bser under tags 1 to 3. The id and access hash getters read through the ApiFileLocation, so they
 * need an instance that was built with a location or has already been parsed.
 */
package im.actor.core.entity;

import im.actor.core.api.ApiFileLocation;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * An uploaded file: where the server keeps it (id and access hash), its name and its size in
 * bytes. Stored in Bser as fileLocation 1, fileName 2, fileSize 3.
 */
public class FileReference extends BserObject {

    private ApiFileLocation fileLocation;
    private String fileName;
    private int fileSize;

    public FileReference(ApiFileLocation fileLocation, String fileName, int fileSize) {
        this.fileLocation = fileLocation;
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    public FileReference() {

    }

    public long getFileId() {
        return fileLocation.getFileId();
    }

    public long getAccessHash() {
        return fileLocation.getAccessHash();
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileSize() {
        return fileSize;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Every tag is read as required, unlike Avatar's optional images, and serialize writes all
        // three unconditionally.
        fileLocation = values.getObj(1, new ApiFileLocation());
        fileName = values.getString(2);
        fileSize = values.getInt(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeObject(1, fileLocation);
        writer.writeString(2, fileName);
        writer.writeInt(3, fileSize);
    }
}
