package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * rpc CollectionDataCount: how many items the collection of the given type (tag 1) holds.
 * Answered with ResponseInt.
 */
public class RequestCollectionDataCount extends Request<ResponseInt> {

    public static final int HEADER = 0xc16;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestCollectionDataCount fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestCollectionDataCount(), data);
    }

    private int type;

    public RequestCollectionDataCount(int type) {
        this.type = type;
    }

    public RequestCollectionDataCount() {

    }

    public int getType() {
        return this.type;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.type = values.getInt(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.type);
    }

    @Override
    public String toString() {
        String res = "rpc CollectionDataCount{";
        res += "type=" + this.type;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
