/*
 * Wraps one string, the payment code, under tag 1. parse reads it with getString. serialize throws
 * IOException when qrCode is null, so an instance must have been built with a value or parsed
 * before it is written. toString leaves the code out.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * tuple GetWalletQRCode: a user's payment code.
 */
public class ResponseGetWalletQRCode extends Response {

    public static final int HEADER = 0x11a1;

    public static ResponseGetWalletQRCode fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseGetWalletQRCode(), data);
    }

    private String qrCode;

    public ResponseGetWalletQRCode(@NotNull String qrCode) {
        this.qrCode = qrCode;
    }

    public ResponseGetWalletQRCode() {

    }

    @NotNull
    public String getQrCode() {
        return this.qrCode;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.qrCode = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.qrCode == null) {
            throw new IOException();
        }
        writer.writeString(1, this.qrCode);
    }

    @Override
    public String toString() {
        String res = "tuple GetWalletQRCode{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
