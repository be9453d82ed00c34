/*
 * Carries one wallet account: eight required strings and a long balance, mapped to Bser tags 1 to
 * 9. Incoming values arrive through the empty constructor and parse, outgoing ones through the
 * full constructor and serialize. Both methods use the same tag for each field, so a write
 * followed by a read restores them. Every string is required, so serialize has no optional tags
 * here.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * struct WalletAccount. Arguments follow tag order from 1 to 9, the same order as the fields of
 * WalletAccountModel that the storage copies them into.
 */
public class ApiWalletAccount extends BserObject {

    private String tenantName;
    private String tenantCode;
    private String username;
    private String accountNumber;
    private String currencyCode;
    private String status;
    /**
     * Tag 7 is the only numeric field; it is read with getLong and written with writeLong, so it
     * keeps the full 64-bit range.
     */
    private long balance;
    private String description;
    private String type;

    public ApiWalletAccount(@NotNull String tenantName, @NotNull String tenantCode, @NotNull String username,
                            @NotNull String accountNumber, @NotNull String currencyCode, @NotNull String status,
                            long balance, @NotNull String description, @NotNull String type) {
        this.tenantName = tenantName;
        this.tenantCode = tenantCode;
        this.username = username;
        this.accountNumber = accountNumber;
        this.currencyCode = currencyCode;
        this.status = status;
        this.balance = balance;
        this.description = description;
        this.type = type;
    }

    /**
     * All strings stay null until parse runs, and serialize on such an object fails at the
     * tenantName check.
     */
    public ApiWalletAccount() {

    }

    @NotNull
    public String getTenantName() {
        return this.tenantName;
    }

    @NotNull
    public String getTenantCode() {
        return this.tenantCode;
    }

    @NotNull
    public String getUsername() {
        return this.username;
    }

    @NotNull
    public String getAccountNumber() {
        return this.accountNumber;
    }

    @NotNull
    public String getCurrencyCode() {
        return this.currencyCode;
    }

    @NotNull
    public String getStatus() {
        return this.status;
    }

    public long getBalance() {
        return this.balance;
    }

    @NotNull
    public String getDescription() {
        return this.description;
    }

    @NotNull
    public String getType() {
        return this.type;
    }

    /**
     * Each value is looked up by the tag passed in, so the order of these reads does not matter;
     * only the tag numbers must match serialize.
     */
    @Override
    public void parse(BserValues values) throws IOException {
        this.tenantName = values.getString(1);
        this.tenantCode = values.getString(2);
        this.username = values.getString(3);
        this.accountNumber = values.getString(4);
        this.currencyCode = values.getString(5);
        this.status = values.getString(6);
        this.balance = values.getLong(7);
        this.description = values.getString(8);
        this.type = values.getString(9);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The null checks are interleaved with the writes, so a null status, for example, throws
        // after tags 1 to 5 have been written, and the balance at tag 7 is never reached.
        if (this.tenantName == null) {
            throw new IOException();
        }
        writer.writeString(1, this.tenantName);
        if (this.tenantCode == null) {
            throw new IOException();
        }
        writer.writeString(2, this.tenantCode);
        if (this.username == null) {
            throw new IOException();
        }
        writer.writeString(3, this.username);
        if (this.accountNumber == null) {
            throw new IOException();
        }
        writer.writeString(4, this.accountNumber);
        if (this.currencyCode == null) {
            throw new IOException();
        }
        writer.writeString(5, this.currencyCode);
        if (this.status == null) {
            throw new IOException();
        }
        writer.writeString(6, this.status);
        writer.writeLong(7, this.balance);
        if (this.description == null) {
            throw new IOException();
        }
        writer.writeString(8, this.description);
        if (this.type == null) {
            throw new IOException();
        }
        writer.writeString(9, this.type);
    }

    @Override
    public String toString() {
        // Prints only the struct name, none of the account fields.
        String res = "struct WalletAccount{";
        res += "}";
        return res;
    }
}
