/*
 * Carries a GetWalletRelationshipBrand call with no fields. parse and serialize are both empty, so
 * the message is only its header key. Its reply is typed as ResponseGetWalletRelationshipBrand.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * rpc GetWalletRelationshipBrand
 */
public class RequestGetWalletRelationshipBrand extends Request<ResponseGetWalletRelationshipBrand> {

    public static final int HEADER = 0xfb2;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestGetWalletRelationshipBrand fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestGetWalletRelationshipBrand(), data);
    }

    /**
     * Needed by fromBytes, which has nothing to fill because parse reads no fields.
     */
    public RequestGetWalletRelationshipBrand() {

    }

    @Override
    public String toString() {
        String res = "rpc GetWalletRelationshipBrand{";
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

    /**
     * Writes nothing, so every serialized instance of this request carries the same empty body.
     */
    @Override
    public void serialize(BserWriter writer) throws IOException {
    }
}
