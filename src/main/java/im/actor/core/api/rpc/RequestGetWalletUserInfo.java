package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * rpc GetWalletUserInfo: the identity details the signed-in user gave the wallet.
 */
public class RequestGetWalletUserInfo extends Request<ResponseWalletUserInfo> {

    public static final int HEADER = 0x1032;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestGetWalletUserInfo fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestGetWalletUserInfo(), data);
    }

    public RequestGetWalletUserInfo() {

    }

    @Override
    public void parse(BserValues values) throws IOException {
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        String res = "rpc GetWalletUserInfo{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
