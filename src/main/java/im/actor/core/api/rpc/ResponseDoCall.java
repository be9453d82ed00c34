package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * tuple DoCall: the id of the call that was started (tag 1).
 */
public class ResponseDoCall extends Response {

    public static final int HEADER = 0x1037;

    /**
     * Response Builder from bytes data
     * @param data serialized response
     * @return parsed response
     * @throws java.io.IOException on malformed data
     */
    public static ResponseDoCall fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseDoCall(), data);
    }

    private long callId;

    public ResponseDoCall(long callId) {
        this.callId = callId;
    }

    public ResponseDoCall() {

    }

    public long getCallId() {
        return this.callId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.callId = values.getLong(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.callId);
    }

    @Override
    public String toString() {
        return "tuple DoCall{callId=" + this.callId + "}";
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
