/*
 * Holds the single string the server returns when a phone sign-in starts, stored under tag 1.
 * parse reads it and serialize writes it back. serialize refuses to write while it is null, as it
 * is after the no-argument constructor until parse runs.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * tuple StartPhoneAuth: the transaction hash (tag 1) that RequestValidateCode sends back with the
 * code.
 */
public class ResponseStartPhoneAuth extends Response {

    public static final int HEADER = 0x1001;

    /**
     * Response Builder from bytes data
     * @param data serialized response
     * @return parsed response
     * @throws java.io.IOException on malformed data
     */
    public static ResponseStartPhoneAuth fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseStartPhoneAuth(), data);
    }

    private String transactionHash;

    public ResponseStartPhoneAuth(@NotNull String transactionHash) {
        this.transactionHash = transactionHash;
    }

    public ResponseStartPhoneAuth() {

    }

    @NotNull
    public String getTransactionHash() {
        return this.transactionHash;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.transactionHash = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A missing hash is not encoded as an empty tag 1. Instead, serialize stops with
        // IOException before anything is written.
        if (this.transactionHash == null) {
            throw new IOException();
        }
        writer.writeString(1, this.transactionHash);
    }

    @Override
    public String toString() {
        // Prints only the tuple name, with no field value, so the hash never appears in log output
        // built from toString.
        String res = "tuple StartPhoneAuth{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
