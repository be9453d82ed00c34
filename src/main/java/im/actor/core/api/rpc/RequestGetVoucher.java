/*
 * Wraps one voucher reference string for the GetVoucher call, stored under tag 1; the constructor
 * builds a request to send and fromBytes rebuilds one from bytes through parse.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * rpc GetVoucher: one voucher by its reference.
 */
public class RequestGetVoucher extends Request<ResponseGetVoucher> {

    public static final int HEADER = 0x1184;

    public static RequestGetVoucher fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestGetVoucher(), data);
    }

    private String reference;

    public RequestGetVoucher(@NotNull String reference) {
        this.reference = reference;
    }

    public RequestGetVoucher() {

    }

    @NotNull
    public String getReference() {
        return this.reference;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Read as a required string, matching serialize, which never writes the request without
        // it.
        this.reference = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The reference is mandatory: a null one ends serialize with an IOException instead of
        // writing a request with no tag 1.
        if (this.reference == null) {
            throw new IOException();
        }
        writer.writeString(1, this.reference);
    }

    @Override
    public String toString() {
        String res = "rpc GetVoucher{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
