/*
 * Reply to CreateVoucher carrying a single string reference as field 1. parse fills it from bytes,
 * and serialize writes it back but refuses to write when it is null.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * tuple CreateVoucher
 */
public class ResponseCreateVoucher extends Response {

    public static final int HEADER = 0xda1;

    /**
     * Response Builder from bytes data
     * @param data serialized response
     * @return parsed response
     * @throws java.io.IOException on malformed data
     */
    public static ResponseCreateVoucher fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseCreateVoucher(), data);
    }

    /**
     * Null until the one-argument constructor or parse sets it. getReference is annotated NotNull
     * but returns the stored value as is.
     */
    private String reference;

    public ResponseCreateVoucher(@NotNull String reference) {
        this.reference = reference;
    }

    public ResponseCreateVoucher() {

    }

    @NotNull
    public String getReference() {
        return this.reference;
    }


    @Override
    public void parse(BserValues values) throws IOException {
        // Reads field 1, the same number serialize writes.
        this.reference = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null reference throws IOException and nothing is written.
        if (this.reference == null) {
            throw new IOException();
        }
        writer.writeString(1, this.reference);
    }

    @Override
    public String toString() {
        String res = "tuple CreateVoucher{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
