package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * rpc GetWalletAccounts: the signed-in user's wallet accounts.
 */
public class RequestGetWalletAccounts extends Request<ResponseGetWalletAccounts> {

    public static final int HEADER = 0x1030;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestGetWalletAccounts fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestGetWalletAccounts(), data);
    }

    public RequestGetWalletAccounts() {

    }

    @Override
    public void parse(BserValues values) throws IOException {
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        String res = "rpc GetWalletAccounts{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
