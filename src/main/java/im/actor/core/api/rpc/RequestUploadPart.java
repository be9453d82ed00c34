/*
 * Carries one upload part between an object and its Bser form: the upload key as a long under tag
 * 1, the part index as an int under tag 2, the raw bytes under tag 3. parse reads the same layout
 * back, and fromBytes drives parse on a fresh instance.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * rpc UploadPart: one part of a file being uploaded under uploadKey; the server keeps the parts
 * by index until the upload is committed. Answered with the number of parts received.
 */
public class RequestUploadPart extends Request<ResponseInt> {

    public static final int HEADER = 0x1014;

    public static RequestUploadPart fromBytes(byte[] data) throws IOException {
        // Fills a new instance through Bser.parse and parse. Malformed data throws IOException.
        return Bser.parse(new RequestUploadPart(), data);
    }

    private long uploadKey;
    private int partIndex;
    private byte[] data;

    /**
     * The byte array is kept by reference, not copied.
     */
    public RequestUploadPart(long uploadKey, int partIndex, byte[] data) {
        this.uploadKey = uploadKey;
        this.partIndex = partIndex;
        this.data = data;
    }

    /**
     * Target for fromBytes; until parse runs, data is null and the numbers are 0.
     */
    public RequestUploadPart() {

    }

    public long getUploadKey() {
        return this.uploadKey;
    }

    public int getPartIndex() {
        return this.partIndex;
    }

    /**
     * Returns the held array itself, so changing it alters what serialize sends.
     */
    public byte[] getData() {
        return this.data;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.uploadKey = values.getLong(1);
        this.partIndex = values.getInt(2);
        this.data = values.getBytes(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.uploadKey);
        writer.writeInt(2, this.partIndex);
        writer.writeBytes(3, this.data);
    }

    @Override
    public String toString() {
        // Only partIndex is printed, so a part of any size logs as a short line such as rpc
        // UploadPart{partIndex=3}.
        return "rpc UploadPart{partIndex=" + this.partIndex + "}";
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
