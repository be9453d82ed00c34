/*
 * Empty reply to ChangeAccountDescription. parse reads no fields and serialize writes none, so the
 * reply carries nothing beyond arriving under this header key.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * tuple ChangeAccountDescription
 */
public class ResponseChangeAccountDescription extends Response {

    /**
     * The key returned by getHeaderKey. It is the only thing separating this empty reply from
     * other empty replies.
     */
    public static final int HEADER = 0xd78;

    /**
     * Response Builder from bytes data
     * @param data serialized response
     * @return parsed response
     * @throws java.io.IOException on malformed data
     */
    public static ResponseChangeAccountDescription fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseChangeAccountDescription(), data);
    }

    public ResponseChangeAccountDescription() {

    }

    /**
     * Reads nothing from the values, leaving the freshly built object exactly as the constructor
     * made it.
     */
    @Override
    public void parse(BserValues values) throws IOException {
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        String res = "tuple ChangeAccountDescription{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
