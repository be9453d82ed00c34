/*
 * Holds one QR-code payment and moves it to and from its Bser form. The constructor or parse fills
 * six fields, and serialize writes them under tags 1 to 6 in field order. fromBytes rebuilds an
 * instance through parse. The four strings must be non-null before serialize; amount and rid are
 * primitives and are always written.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * rpc TransferByQRCode: pays amount from the account (tenantCode, username) to the one a scanned
 * code or voucher reference names; rid makes a repeat of the same payment a no-op.
 */
public class RequestTransferByQRCode extends Request<ResponseWalletTransfer> {

    public static final int HEADER = 0x118e;

    /**
     * Fills a fresh instance through Bser.parse, which calls parse below. Bad data ends in
     * IOException.
     */
    public static RequestTransferByQRCode fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestTransferByQRCode(), data);
    }

    private String tenantCode;
    private String username;
    private long amount;
    private String qrCode;
    private String description;
    private long rid;

    /**
     * Stores the values unchecked, so a null string is caught only by serialize.
     */
    public RequestTransferByQRCode(@NotNull String tenantCode, @NotNull String username, long amount, @NotNull String qrCode, @NotNull String description, long rid) {
        this.tenantCode = tenantCode;
        this.username = username;
        this.amount = amount;
        this.qrCode = qrCode;
        this.description = description;
        this.rid = rid;
    }

    /**
     * Target for fromBytes. Until parse runs, the strings are null and amount and rid are 0.
     */
    public RequestTransferByQRCode() {

    }

    @NotNull
    public String getTenantCode() {
        return this.tenantCode;
    }

    @NotNull
    public String getUsername() {
        return this.username;
    }

    public long getAmount() {
        return this.amount;
    }

    @NotNull
    public String getQrCode() {
        return this.qrCode;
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
        // Tag numbers must stay in step with serialize: tags 3 and 6 are read as longs, the rest
        // as strings.
        this.tenantCode = values.getString(1);
        this.username = values.getString(2);
        this.amount = values.getLong(3);
        this.qrCode = values.getString(4);
        this.description = values.getString(5);
        this.rid = values.getLong(6);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null field throws before its own tag is written, leaving the earlier tags in the
        // writer.
        if (this.tenantCode == null) {
            throw new IOException();
        }
        writer.writeString(1, this.tenantCode);
        if (this.username == null) {
            throw new IOException();
        }
        writer.writeString(2, this.username);
        writer.writeLong(3, this.amount);
        if (this.qrCode == null) {
            throw new IOException();
        }
        writer.writeString(4, this.qrCode);
        if (this.description == null) {
            throw new IOException();
        }
        writer.writeString(5, this.description);
        // For a retry to count as the same payment, rid must carry the value sent the first time.
        writer.writeLong(6, this.rid);
    }

    @Override
    public String toString() {
        // No field appears in the text, so logs show neither the payer, the code nor the amount.
        String res = "rpc TransferByQRCode{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
