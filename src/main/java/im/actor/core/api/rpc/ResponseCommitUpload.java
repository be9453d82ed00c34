/*
 * Carries the ApiFileLocation returned when an upload is committed, as one nested object under tag
 * 1. fromBytes hands a blank instance and the bytes to Bser.parse and returns its result. parse
 * reads tag 1 and serialize writes it back, so the two must keep the same tag number.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiFileLocation;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * tuple CommitUpload: where the server keeps the uploaded file.
 */
public class ResponseCommitUpload extends Response {

    /**
     * Key that getHeaderKey reports for this response type.
     */
    public static final int HEADER = 0x1016;

    public static ResponseCommitUpload fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseCommitUpload(), data);
    }

    private ApiFileLocation fileLocation;

    public ResponseCommitUpload(ApiFileLocation fileLocation) {
        this.fileLocation = fileLocation;
    }

    /**
     * Used by fromBytes; fileLocation stays null until parse sets it.
     */
    public ResponseCommitUpload() {

    }

    public ApiFileLocation getFileLocation() {
        return this.fileLocation;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.fileLocation = values.getObj(1, new ApiFileLocation());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeObject(1, this.fileLocation);
    }

    @Override
    public String toString() {
        return "tuple CommitUpload{fileLocation=" + this.fileLocation + "}";
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
