/*
 * Carries a bank withdrawal between a request object and its Bser form. accountNumber and
 * description go under tags 1 and 3, amount and rid as longs under 2 and 4. parse reads them back
 * in the same layout, and fromBytes runs parse on a fresh instance. The two strings must be
 * non-null before serialize.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * rpc TransferToBank: withdraws amount from the account to the bank account (IBAN) of the user's
 * wallet details; rid makes a repeat of the same withdrawal a no-op.
 */
public class RequestTransferToBank extends Request<ResponseWalletTransfer> {

    public static final int HEADER = 0x1190;

    /**
     * Hands a new instance to Bser.parse, which fills it through parse. Malformed data throws
     * IOException.
     */
    public static RequestTransferToBank fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestTransferToBank(), data);
    }

    private String accountNumber;
    private long amount;
    private String description;
    private long rid;

    /**
     * Stores the values with no check, so a null string is found only by serialize.
     */
    public RequestTransferToBank(@NotNull String accountNumber, long amount, @NotNull String description, long rid) {
        this.accountNumber = accountNumber;
        this.amount = amount;
        this.description = description;
        this.rid = rid;
    }

    /**
     * Empty target for fromBytes, with null strings and zero longs until parse runs.
     */
    public RequestTransferToBank() {

    }

    @NotNull
    public String getAccountNumber() {
        return this.accountNumber;
    }

    public long getAmount() {
        return this.amount;
    }

    @NotNull
    public String getDescription() {
        return this.description;
    }

    public long getRid() {
        return this.rid;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Tag order alternates string, long, string, long, and must match serialize exactly.
        this.accountNumber = values.getString(1);
        this.amount = values.getLong(2);
        this.description = values.getString(3);
        this.rid = values.getLong(4);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null description throws after tags 1 and 2 are written, so the writer may hold a
        // partial record.
        if (this.accountNumber == null) {
            throw new IOException();
        }
        writer.writeString(1, this.accountNumber);
        writer.writeLong(2, this.amount);
        if (this.description == null) {
            throw new IOException();
        }
        writer.writeString(3, this.description);
        // A repeated withdrawal must resend the same rid to be treated as a no-op.
        writer.writeLong(4, this.rid);
    }

    @Override
    public String toString() {
        // Prints no fields, so logs omit the account and amount.
        String res = "rpc TransferToBank{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
