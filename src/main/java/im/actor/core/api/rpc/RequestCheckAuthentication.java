/*
 * Carries a CheckAuthentication call that has no body of its own. parse reads nothing and
 * serialize writes nothing, so the message is identified only by the key getHeaderKey returns. The
 * generic parameter ties the call to ResponseCheckAuthentication as its reply type.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * rpc CheckAuthentication
 */
public class RequestCheckAuthentication extends Request<ResponseCheckAuthentication> {

    /**
     * The key returned by getHeaderKey. Since serialize writes no fields, this value is all that
     * tells the request apart from others.
     */
    public static final int HEADER = 0xc0;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestCheckAuthentication fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestCheckAuthentication(), data);
    }

    /**
     * Used by fromBytes. With no fields there is nothing else to set, before or after parsing.
     */
    public RequestCheckAuthentication() {

    }

    @Override
    public String toString() {
        String res = "rpc CheckAuthentication{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }

    @Override
    public void parse(BserValues values) throws IOException {
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
    }
}
