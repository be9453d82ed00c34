/*
 * Encodes the GetWalletTransactionsEx query as eleven tagged fields covering paging, account, sort
 * order, which kinds of entries to include, a date range, a voucher filter and a list of type
 * codes. offset, limit, the four flags and types are always written; accountNumber, startDate,
 * endDate and voucherReference are written only when set. parse reads tags 1 to 11 back in the
 * same order, with opt readers for those four optional fields.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.util.List;

/**
 * rpc GetWalletTransactionsEx: a page (offset, limit) of an account's transactions, newest first
 * when descending, with the deposits and withdrawals and the failed ones as asked, filtered by date,
 * voucher and transaction types (1 received, 2 paid out; none: both) when given.
 */
public class RequestGetWalletTransactionsEx extends Request<ResponseWalletTransactionsEx> {

    public static final int HEADER = 0x1188;

    /**
     * Begins from the empty constructor, so every field, including the types list, is set by parse
     * alone.
     */
    public static RequestGetWalletTransactionsEx fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestGetWalletTransactionsEx(), data);
    }

    private long offset;
    private long limit;
    private String accountNumber;
    /**
     * The four flags are primitives, so each is always sent; a false value is written as false
     * rather than skipped.
     */
    private boolean descending;
    private boolean deposits;
    private boolean withdrawals;
    private boolean failed;
    /**
     * Boxed so that a missing bound is null and serialize can leave tags 8 and 9 off.
     */
    private Long startDate;
    private Long endDate;
    private String voucherReference;
    /**
     * Must be non-null to serialize, but an empty list still passes that check.
     */
    private List<Long> types;

    public RequestGetWalletTransactionsEx(long offset, long limit, @Nullable String accountNumber, boolean descending, boolean deposits, boolean withdrawals, boolean failed, @Nullable Long startDate, @Nullable Long endDate, @Nullable String voucherReference, @NotNull List<Long> types) {
        this.offset = offset;
        this.limit = limit;
        this.accountNumber = accountNumber;
        this.descending = descending;
        this.deposits = deposits;
        this.withdrawals = withdrawals;
        this.failed = failed;
        this.startDate = startDate;
        this.endDate = endDate;
        this.voucherReference = voucherReference;
        this.types = types;
    }

    public RequestGetWalletTransactionsEx() {

    }

    public long getOffset() {
        return this.offset;
    }

    public long getLimit() {
        return this.limit;
    }

    @Nullable
    public String getAccountNumber() {
        return this.accountNumber;
    }

    public boolean isDescending() {
        return this.descending;
    }

    public boolean isDeposits() {
        return this.deposits;
    }

    public boolean isWithdrawals() {
        return this.withdrawals;
    }

    public boolean isFailed() {
        return this.failed;
    }

    @Nullable
    public Long getStartDate() {
        return this.startDate;
    }

    @Nullable
    public Long getEndDate() {
        return this.endDate;
    }

    @Nullable
    public String getVoucherReference() {
        return this.voucherReference;
    }

    @NotNull
    public List<Long> getTypes() {
        return this.types;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.offset = values.getLong(1);
        this.limit = values.getLong(2);
        this.accountNumber = values.optString(3);
        // Tags 4 to 7 are read as required booleans, matching serialize, which writes them
        // unconditionally.
        this.descending = values.getBool(4);
        this.deposits = values.getBool(5);
        this.withdrawals = values.getBool(6);
        this.failed = values.getBool(7);
        this.startDate = values.optLong(8);
        this.endDate = values.optLong(9);
        this.voucherReference = values.optString(10);
        this.types = values.getRepeatedLong(11);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.offset);
        writer.writeLong(2, this.limit);
        // accountNumber is optional; when it is null no tag 3 is written, and parse later yields
        // null for it.
        if (this.accountNumber != null) {
            writer.writeString(3, this.accountNumber);
        }
        writer.writeBool(4, this.descending);
        writer.writeBool(5, this.deposits);
        writer.writeBool(6, this.withdrawals);
        writer.writeBool(7, this.failed);
        if (this.startDate != null) {
            writer.writeLong(8, this.startDate);
        }
        if (this.endDate != null) {
            writer.writeLong(9, this.endDate);
        }
        if (this.voucherReference != null) {
            writer.writeString(10, this.voucherReference);
        }
        // A null types list throws IOException only after tags 1 to 10 have gone to the writer, so
        // the writer may hold a partial message when this throws.
        if (this.types == null) {
            throw new IOException();
        }
        writer.writeRepeatedLong(11, this.types);
    }

    @Override
    public String toString() {
        String res = "rpc GetWalletTransactionsEx{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
