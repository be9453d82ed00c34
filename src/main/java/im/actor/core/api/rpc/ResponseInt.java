package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * tuple Int: a single number under tag 1, the answer to RequestHistoryCount and
 * RequestCollectionDataCount.
 */
public class ResponseInt extends Response {

    public static final int HEADER = 0xc13;

    /**
     * Response Builder from bytes data
     * @param data serialized response
     * @return parsed response
     * @throws java.io.IOException on malformed data
     */
    public static ResponseInt fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseInt(), data);
    }

    private int value;

    public ResponseInt(int value) {
        this.value = value;
    }

    public ResponseInt() {

    }

    public int getValue() {
        return this.value;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.value = values.getInt(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.value);
    }

    @Override
    public String toString() {
        String res = "tuple Int{";
        res += "value=" + this.value;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
