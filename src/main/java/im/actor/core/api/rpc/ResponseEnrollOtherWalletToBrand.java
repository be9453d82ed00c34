/*
 * Reply to EnrollOtherWalletToBrand carrying one string reference as field 1. Incoming bytes go
 * through fromBytes, which uses the empty constructor and parse. Outgoing replies come from the
 * one-argument constructor and serialize, which requires the reference to be non-null.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * tuple EnrollOtherWalletToBrand
 */
public class ResponseEnrollOtherWalletToBrand extends Response {

    public static final int HEADER = 0xd73;

    /**
     * Response Builder from bytes data
     * @param data serialized response
     * @return parsed response
     * @throws java.io.IOException on malformed data
     */
    public static ResponseEnrollOtherWalletToBrand fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseEnrollOtherWalletToBrand(), data);
    }

    /**
     * Null after the empty constructor until parse fills it from field 1.
     */
    private String reference;

    public ResponseEnrollOtherWalletToBrand(@NotNull String reference) {
        this.reference = reference;
    }

    public ResponseEnrollOtherWalletToBrand() {

    }

    @NotNull
    public String getReference() {
        return this.reference;
    }


    @Override
    public void parse(BserValues values) throws IOException {
        // Field number 1 pairs with the one serialize writes.
        this.reference = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Throws IOException before writing anything when the reference is null.
        if (this.reference == null) {
            throw new IOException();
        }
        writer.writeString(1, this.reference);
    }

    @Override
    public String toString() {
        String res = "tuple EnrollOtherWalletToBrand{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
