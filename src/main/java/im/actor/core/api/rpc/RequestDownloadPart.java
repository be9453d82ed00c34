/*
 * Carries a request for one part of a file as three Bser tags: the file location object under tag
 * 1, then offset and limit as ints under tags 2 and 3. fromBytes fills an empty instance through
 * Bser.parse. parse and serialize use tags 1 to 3 in the same order, and getHeaderKey returns
 * HEADER.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiFileLocation;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * rpc DownloadPart: up to limit bytes of the file from offset on.
 */
public class RequestDownloadPart extends Request<ResponseDownloadPart> {

    public static final int HEADER = 0x1017;

    public static RequestDownloadPart fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestDownloadPart(), data);
    }

    private ApiFileLocation fileLocation;
    /**
     * offset and limit are plain ints, so an instance from the no-arg constructor holds 0 for both
     * until parse sets them.
     */
    private int offset;
    private int limit;

    public RequestDownloadPart(ApiFileLocation fileLocation, int offset, int limit) {
        this.fileLocation = fileLocation;
        this.offset = offset;
        this.limit = limit;
    }

    public RequestDownloadPart() {

    }

    public ApiFileLocation getFileLocation() {
        return this.fileLocation;
    }

    public int getOffset() {
        return this.offset;
    }

    public int getLimit() {
        return this.limit;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.fileLocation = values.getObj(1, new ApiFileLocation());
        this.offset = values.getInt(2);
        this.limit = values.getInt(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeObject(1, this.fileLocation);
        // offset and limit are written even when they are 0, because ints have no absent state.
        writer.writeInt(2, this.offset);
        writer.writeInt(3, this.limit);
    }

    @Override
    public String toString() {
        // Shows offset and limit only; the file location is left out.
        return "rpc DownloadPart{offset=" + this.offset + ", limit=" + this.limit + "}";
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
