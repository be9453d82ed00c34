/*
 * Carries a NewWalletCharge call of four values: tenant code, username, amount and description.
 * serialize writes them under tags 1 to 4 and requires every string to be non-null. parse reads
 * all four as required tags.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * rpc NewWalletCharge: a charge of amount into the account (tenantCode, username); answers the
 * payment gateway's page, where the charge is paid.
 */
public class RequestNewWalletCharge extends Request<ResponseNewWalletCharge> {

    public static final int HEADER = 0x118b;

    public static RequestNewWalletCharge fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestNewWalletCharge(), data);
    }

    private String tenantCode;
    private String username;
    /**
     * A plain long, written under tag 3 as given; this class does no unit conversion or range
     * check.
     */
    private long amount;
    private String description;

    public RequestNewWalletCharge(@NotNull String tenantCode, @NotNull String username, long amount, @NotNull String description) {
        this.tenantCode = tenantCode;
        this.username = username;
        this.amount = amount;
        this.description = description;
    }

    public RequestNewWalletCharge() {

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
    public String getDescription() {
        return this.description;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.tenantCode = values.getString(1);
        this.username = values.getString(2);
        // Read with getLong, matching the unconditional write of tag 3 in serialize.
        this.amount = values.getLong(3);
        this.description = values.getString(4);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Each string is checked just before it is written. A null username or description
        // therefore throws after the earlier tags have already gone to the writer.
        if (this.tenantCode == null) {
            throw new IOException();
        }
        writer.writeString(1, this.tenantCode);
        if (this.username == null) {
            throw new IOException();
        }
        writer.writeString(2, this.username);
        writer.writeLong(3, this.amount);
        if (this.description == null) {
            throw new IOException();
        }
        writer.writeString(4, this.description);
    }

    @Override
    public String toString() {
        // Includes no field values, so the result is always the fixed name with empty braces.
        String res = "rpc NewWalletCharge{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
