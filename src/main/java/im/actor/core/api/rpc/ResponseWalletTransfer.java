/*
 * Carries the string a payment transfer returns, under tag 1, as a Bser response keyed by HEADER.
 * The no-argument constructor leaves the string null until parse fills it. serialize throws
 * IOException on null rather than write nothing.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * tuple WalletTransfer: the number of the transaction a payment made.
 */
public class ResponseWalletTransfer extends Response {

    public static final int HEADER = 0x11a3;

    /**
     * Hands a fresh, empty instance to Bser.parse and returns it filled from data; malformed input
     * surfaces as IOException.
     */
    public static ResponseWalletTransfer fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseWalletTransfer(), data);
    }

    private String transactionNumber;

    public ResponseWalletTransfer(@NotNull String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    public ResponseWalletTransfer() {

    }

    @NotNull
    public String getTransactionNumber() {
        return this.transactionNumber;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.transactionNumber = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.transactionNumber == null) {
            throw new IOException();
        }
        writer.writeString(1, this.transactionNumber);
    }

    @Override
    public String toString() {
        // Prints no field value, only the tuple name.
        String res = "tuple WalletTransfer{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
