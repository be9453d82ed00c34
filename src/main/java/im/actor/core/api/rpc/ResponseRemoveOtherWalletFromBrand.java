/*
 * An empty reply with no fields: parse reads nothing and serialize writes nothing, so only its
 * header key identifies it.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class ResponseRemoveOtherWalletFromBrand extends Response {
    
    /**
     * Matches the value that getHeaderKey returns.
     */
    public static final int HEADER = 0xd75;
    public static ResponseRemoveOtherWalletFromBrand fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseRemoveOtherWalletFromBrand(), data);
    }

    public ResponseRemoveOtherWalletFromBrand() {

    }

    /**
     * There are no tags to read, so this method ignores whatever the values hold.
     */
    @Override
    public void parse(BserValues values) throws IOException {
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        String res = "tuple RemoveOtherWalletFromBrand{";
        res += "}";
        return res;
    }

    @Override 
    public int getHeaderKey() {
        return 0xd75;
    }
}
