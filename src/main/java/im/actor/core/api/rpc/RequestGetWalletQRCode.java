/*
 * Holds the currency for the GetWalletQRCode call as one string under tag 1. The public
 * constructor sets it for sending; fromBytes starts from the empty constructor and lets parse set
 * it.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * rpc GetWalletQRCode: the code that others scan to pay the user in the currency.
 */
public class RequestGetWalletQRCode extends Request<ResponseGetWalletQRCode> {

    public static final int HEADER = 0x118c;

    public static RequestGetWalletQRCode fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestGetWalletQRCode(), data);
    }

    /**
     * Null only until the constructor or parse assigns it.
     */
    private String currency;

    public RequestGetWalletQRCode(@NotNull String currency) {
        this.currency = currency;
    }

    public RequestGetWalletQRCode() {

    }

    @NotNull
    public String getCurrency() {
        return this.currency;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Read as required, the counterpart of the null check in serialize.
        this.currency = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The currency must be present: serialize throws IOException on null and writes nothing
        // for tag 1.
        if (this.currency == null) {
            throw new IOException();
        }
        writer.writeString(1, this.currency);
    }

    @Override
    public String toString() {
        String res = "rpc GetWalletQRCode{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
