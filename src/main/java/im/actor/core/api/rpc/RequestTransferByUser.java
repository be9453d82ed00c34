/*
 * Carries a transfer to another user between a request object and its Bser form. Strings go under
 * tags 1, 2, 5 and 6, the amount and rid as longs under 3 and 7, and the receiving user as a
 * nested object under tag 4. parse reads the same tags back, and fromBytes drives parse on a fresh
 * instance. The five reference fields must all be non-null before serialize.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * rpc TransferByUser: moves amount from the account (tenantCode, username) to the user's main
 * account in the currency; rid makes a repeat of the same transfer a no-op.
 */
public class RequestTransferByUser extends Request<ResponseWalletTransfer> {

    public static final int HEADER = 0x118f;

    public static RequestTransferByUser fromBytes(byte[] data) throws IOException {
        // Runs Bser.parse on a new empty instance, which fills it through parse. Malformed data
        // throws IOException.
        return Bser.parse(new RequestTransferByUser(), data);
    }

    private String tenantCode;
    private String username;
    private long amount;
    private ApiUserOutPeer user;
    private String description;
    private String currency;
    private long rid;

    /**
     * Keeps the given references as they are, with no null check. A null is reported only later,
     * by serialize.
     */
    public RequestTransferByUser(@NotNull String tenantCode, @NotNull String username, long amount, @NotNull ApiUserOutPeer user, @NotNull String description, @NotNull String currency, long rid) {
        this.tenantCode = tenantCode;
        this.username = username;
        this.amount = amount;
        this.user = user;
        this.description = description;
        this.currency = currency;
        this.rid = rid;
    }

    /**
     * Empty instance for fromBytes. References stay null and the longs 0 until parse runs.
     */
    public RequestTransferByUser() {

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
    public ApiUserOutPeer getUser() {
        return this.user;
    }

    @NotNull
    public String getDescription() {
        return this.description;
    }

    @NotNull
    public String getCurrency() {
        return this.currency;
    }

    public long getRid() {
        return this.rid;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.tenantCode = values.getString(1);
        this.username = values.getString(2);
        this.amount = values.getLong(3);
        // A new ApiUserOutPeer is passed as the object the tag-4 value is read into, so each parse
        // gets its own user reference.
        this.user = values.getObj(4, new ApiUserOutPeer());
        this.description = values.getString(5);
        this.currency = values.getString(6);
        this.rid = values.getLong(7);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Fields are checked and written in tag order. A null currency, say, throws only after
        // tags 1 to 5 are written, leaving them in the writer.
        if (this.tenantCode == null) {
            throw new IOException();
        }
        writer.writeString(1, this.tenantCode);
        if (this.username == null) {
            throw new IOException();
        }
        writer.writeString(2, this.username);
        writer.writeLong(3, this.amount);
        if (this.user == null) {
            throw new IOException();
        }
        writer.writeObject(4, this.user);
        if (this.description == null) {
            throw new IOException();
        }
        writer.writeString(5, this.description);
        if (this.currency == null) {
            throw new IOException();
        }
        writer.writeString(6, this.currency);
        // rid goes last. A repeat of the same transfer has to resend the same value here to be
        // treated as a no-op.
        writer.writeLong(7, this.rid);
    }

    @Override
    public String toString() {
        // Prints no field values, so neither the accounts nor the amount reach logs through this
        // text.
        String res = "rpc TransferByUser{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
