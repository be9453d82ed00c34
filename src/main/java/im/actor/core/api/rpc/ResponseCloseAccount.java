/*
 * Empty reply to CloseAccount. parse and serialize handle no fields, so the reply means only that
 * a message with this header key came back.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * tuple CloseAccount
 */
public class ResponseCloseAccount extends Response {

    /**
     * The key returned by getHeaderKey. It is the only content that separates this reply from
     * others.
     */
    public static final int HEADER = 0xd77;

    /**
     * Response Builder from bytes data
     * @param data serialized response
     * @return parsed response
     * @throws java.io.IOException on malformed data
     */
    public static ResponseCloseAccount fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseCloseAccount(), data);
    }

    public ResponseCloseAccount() {

    }

    @Override
    public void parse(BserValues values) throws IOException {
    }

    /**
     * Nothing is written; every instance has the same empty body.
     */
    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        String res = "tuple CloseAccount{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
