/*
 * Carries one wallet transaction: four leading longs, six required strings, two more longs and two
 * int ids, mapped to Bser tags 1 to 14. A received transaction is built with the empty constructor
 * and filled by parse. A local one is built with all fourteen values and written by serialize,
 * which uses the same tag for each field. Numbers are written without checks, while each string is
 * checked for null just before it is written.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * struct WalletTransaction. Arguments follow tag order from 1 to 14. A userId or personId of 0
 * means no user on that side.
 */
public class ApiWalletTransaction extends BserObject {

    private long id;
    private long date;
    private long amount;
    private long balance;
    private String accountNumber;
    private String currencyCode;
    private String desc;
    private String reference;
    private String typeCode;
    private String stateCode;
    private long entryDate;
    private long postDate;
    /**
     * These are the only int fields; they are read with getInt and written with writeInt at tags
     * 13 and 14, unlike the long ids and dates.
     */
    private int userId;
    private int personId;

    public ApiWalletTransaction(long id, long date, long amount, long balance, @NotNull String accountNumber,
                                @NotNull String currencyCode, @NotNull String desc, @NotNull String reference,
                                @NotNull String typeCode, @NotNull String stateCode, long entryDate, long postDate,
                                int userId, int personId) {
        this.id = id;
        this.date = date;
        this.amount = amount;
        this.balance = balance;
        this.accountNumber = accountNumber;
        this.currencyCode = currencyCode;
        this.desc = desc;
        this.reference = reference;
        this.typeCode = typeCode;
        this.stateCode = stateCode;
        this.entryDate = entryDate;
        this.postDate = postDate;
        this.userId = userId;
        this.personId = personId;
    }

    /**
     * Every string stays null and every number stays 0 until parse runs.
     */
    public ApiWalletTransaction() {

    }

    public long getId() {
        return this.id;
    }

    public long getDate() {
        return this.date;
    }

    public long getAmount() {
        return this.amount;
    }

    public long getBalance() {
        return this.balance;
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
    public String getDesc() {
        return this.desc;
    }

    @NotNull
    public String getReference() {
        return this.reference;
    }

    @NotNull
    public String getTypeCode() {
        return this.typeCode;
    }

    @NotNull
    public String getStateCode() {
        return this.stateCode;
    }

    public long getEntryDate() {
        return this.entryDate;
    }

    public long getPostDate() {
        return this.postDate;
    }

    public int getUserId() {
        return this.userId;
    }

    public int getPersonId() {
        return this.personId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Each getter call names its tag, so the order of these lines is free; the tags must match
        // serialize one for one, for example desc at 7 on both sides.
        this.id = values.getLong(1);
        this.date = values.getLong(2);
        this.amount = values.getLong(3);
        this.balance = values.getLong(4);
        this.accountNumber = values.getString(5);
        this.currencyCode = values.getString(6);
        this.desc = values.getString(7);
        this.reference = values.getString(8);
        this.typeCode = values.getString(9);
        this.stateCode = values.getString(10);
        this.entryDate = values.getLong(11);
        this.postDate = values.getLong(12);
        this.userId = values.getInt(13);
        this.personId = values.getInt(14);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The four longs at tags 1 to 4 are written before any null check, so a null accountNumber
        // throws after those four have already been written.
        writer.writeLong(1, this.id);
        writer.writeLong(2, this.date);
        writer.writeLong(3, this.amount);
        writer.writeLong(4, this.balance);
        if (this.accountNumber == null) {
            throw new IOException();
        }
        writer.writeString(5, this.accountNumber);
        if (this.currencyCode == null) {
            throw new IOException();
        }
        writer.writeString(6, this.currencyCode);
        if (this.desc == null) {
            throw new IOException();
        }
        writer.writeString(7, this.desc);
        if (this.reference == null) {
            throw new IOException();
        }
        writer.writeString(8, this.reference);
        // For example, a null typeCode fails after tags 1 to 8 are written, leaving tags 9 to 14
        // unwritten.
        if (this.typeCode == null) {
            throw new IOException();
        }
        writer.writeString(9, this.typeCode);
        if (this.stateCode == null) {
            throw new IOException();
        }
        writer.writeString(10, this.stateCode);
        // The trailing numeric fields need no checks and are always written, including a value of
        // 0.
        writer.writeLong(11, this.entryDate);
        writer.writeLong(12, this.postDate);
        writer.writeInt(13, this.userId);
        writer.writeInt(14, this.personId);
    }

    @Override
    public String toString() {
        // Prints only the struct name; no transaction values appear in the text.
        String res = "struct WalletTransaction{";
        res += "}";
        return res;
    }
}
