/*
 * Holds one downloaded chunk of a file: the raw bytes under tag 1 and the whole file's size under
 * tag 2. parse and serialize use the same two tags in the same order. fromBytes builds a blank
 * instance and passes it with the bytes to Bser.parse.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * tuple DownloadPart: the bytes asked for and the whole file's size.
 */
public class ResponseDownloadPart extends Response {

    public static final int HEADER = 0x1018;

    public static ResponseDownloadPart fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseDownloadPart(), data);
    }

    private byte[] data;
    /**
     * Size of the whole file rather than of data, so the two can differ for any part but the last.
     */
    private int totalSize;

    public ResponseDownloadPart(byte[] data, int totalSize) {
        this.data = data;
        this.totalSize = totalSize;
    }

    public ResponseDownloadPart() {

    }

    public byte[] getData() {
        return this.data;
    }

    public int getTotalSize() {
        return this.totalSize;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.data = values.getBytes(1);
        this.totalSize = values.getInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeBytes(1, this.data);
        writer.writeInt(2, this.totalSize);
    }

    @Override
    public String toString() {
        // Prints only totalSize and leaves the byte payload out of the text.
        return "tuple DownloadPart{totalSize=" + this.totalSize + "}";
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
