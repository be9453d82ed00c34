/*
 * Empty reply to ChangeVoucherStatus. With no fields, parse reads nothing and serialize writes
 * nothing, so the header key is the whole message.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * tuple ChangeVoucherStatus
 */
public class ResponseChangeVoucherStatus extends Response {

    /**
     * The key returned by getHeaderKey. It is all that identifies this reply, since the body is
     * empty.
     */
    public static final int HEADER = 0xda2;

    /**
     * Response Builder from bytes data
     * @param data serialized response
     * @return parsed response
     * @throws java.io.IOException on malformed data
     */
    public static ResponseChangeVoucherStatus fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseChangeVoucherStatus(), data);
    }

    public ResponseChangeVoucherStatus() {

    }

    @Override
    public void parse(BserValues values) throws IOException {
    }

    /**
     * Writes no fields; any instance serializes to the same empty body.
     */
    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        String res = "tuple ChangeVoucherStatus{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
