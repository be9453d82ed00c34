package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * tuple Seq: the server's sequence number (tag 1) of the change a request made.
 */
public class ResponseSeq extends Response {

    public static final int HEADER = 0x100c;

    /**
     * Response Builder from bytes data
     * @param data serialized response
     * @return parsed response
     * @throws java.io.IOException on malformed data
     */
    public static ResponseSeq fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseSeq(), data);
    }

    private int seq;

    public ResponseSeq(int seq) {
        this.seq = seq;
    }

    public ResponseSeq() {

    }

    public int getSeq() {
        return this.seq;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.seq = values.getInt(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.seq);
    }

    @Override
    public String toString() {
        String res = "tuple Seq{";
        res += "seq=" + this.seq;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
