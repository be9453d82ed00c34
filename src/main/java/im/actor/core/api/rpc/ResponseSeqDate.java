package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * tuple SeqDate: the server's sequence number (tag 1) of the change a request made and the date
 * (tag 2) the server gave the message.
 */
public class ResponseSeqDate extends Response {

    public static final int HEADER = 0x100e;

    /**
     * Response Builder from bytes data
     * @param data serialized response
     * @return parsed response
     * @throws java.io.IOException on malformed data
     */
    public static ResponseSeqDate fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseSeqDate(), data);
    }

    private int seq;
    private long date;

    public ResponseSeqDate(int seq, long date) {
        this.seq = seq;
        this.date = date;
    }

    public ResponseSeqDate() {

    }

    public int getSeq() {
        return this.seq;
    }

    public long getDate() {
        return this.date;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.seq = values.getInt(1);
        this.date = values.getLong(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.seq);
        writer.writeLong(2, this.date);
    }

    @Override
    public String toString() {
        String res = "tuple SeqDate{";
        res += "seq=" + this.seq;
        res += ", date=" + this.date;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
