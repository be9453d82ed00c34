/*
 * Builds the request that ends an upload, sending the upload key at tag 1 and a file name at tag
 * 2. Requests are either built with both values and serialized, or rebuilt from bytes by fromBytes
 * through an empty instance and parse. getHeaderKey returns HEADER, and the reply type is
 * ResponseCommitUpload.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * rpc CommitUpload: joins the parts sent under uploadKey, in index order, into one file with the
 * name; answered with where the server keeps it.
 */
public class RequestCommitUpload extends Request<ResponseCommitUpload> {

    public static final int HEADER = 0x1015;

    public static RequestCommitUpload fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestCommitUpload(), data);
    }

    private long uploadKey;
    private String fileName;

    public RequestCommitUpload(long uploadKey, String fileName) {
        this.uploadKey = uploadKey;
        this.fileName = fileName;
    }

    public RequestCommitUpload() {

    }

    public long getUploadKey() {
        return this.uploadKey;
    }

    public String getFileName() {
        return this.fileName;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.uploadKey = values.getLong(1);
        this.fileName = values.getString(2);
    }

    /**
     * fileName goes to writeString with no null check of its own here.
     */
    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.uploadKey);
        writer.writeString(2, this.fileName);
    }

    @Override
    public String toString() {
        // Shows the file name but not the upload key.
        return "rpc CommitUpload{fileName=" + this.fileName + "}";
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
