/*
 * Carries the voucher-creation request as eleven Bser tags. Name, description, amounts, currency
 * and accountNumber are required, while the six Long limits and dates are optional. parse reads
 * each tag with getString, getRepeatedLong or optLong, and serialize writes the same tags in
 * ascending order, leaving out any optional one whose field is null. fromBytes builds an empty
 * instance and hands it, with the bytes, to Bser.parse; getHeaderKey returns HEADER for the
 * request layer.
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
 * rpc CreateVoucher: a voucher paid into accountNumber; answers its reference. amounts holds the
 * fixed or selectable prices, minAmount and maxAmount bound an optional price, maximumUsage and
 * sumAmountTarget limit the payments, fromEffectiveDate to toEffectiveDate the dates.
 */
public class RequestCreateVoucher extends Request<ResponseCreateVoucher> {

    public static final int HEADER = 0x1185;

    /**
     * Parsing starts from the no-arg constructor, so every field is null until parse sets it.
     */
    public static RequestCreateVoucher fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestCreateVoucher(), data);
    }

    private String name;
    private String description;
    /**
     * The six Long fields are boxed so that null can stand for a tag that is not sent.
     */
    private Long maximumUsage;
    private Long fromEffectiveDate;
    private Long toEffectiveDate;
    private Long sumAmountTarget;
    /**
     * Written as repeated longs under tag 7. serialize rejects only null here, so an empty list
     * passes the check.
     */
    private List<Long> amounts;
    private String currency;
    private Long maxAmount;
    private Long minAmount;
    private String accountNumber;

    /**
     * Stores the arguments as given, including the caller's amounts list object itself rather than
     * a copy; nothing is checked until serialize.
     */
    public RequestCreateVoucher(@NotNull String name, @NotNull String description, @Nullable Long maximumUsage, @Nullable Long fromEffectiveDate, @Nullable Long toEffectiveDate, @Nullable Long sumAmountTarget, @NotNull List<Long> amounts, @NotNull String currency, @Nullable Long maxAmount, @Nullable Long minAmount, @NotNull String accountNumber) {
        this.name = name;
        this.description = description;
        this.maximumUsage = maximumUsage;
        this.fromEffectiveDate = fromEffectiveDate;
        this.toEffectiveDate = toEffectiveDate;
        this.sumAmountTarget = sumAmountTarget;
        this.amounts = amounts;
        this.currency = currency;
        this.maxAmount = maxAmount;
        this.minAmount = minAmount;
        this.accountNumber = accountNumber;
    }

    public RequestCreateVoucher() {

    }

    @NotNull
    public String getName() {
        return this.name;
    }

    @NotNull
    public String getDescription() {
        return this.description;
    }

    @Nullable
    public Long getMaximumUsage() {
        return this.maximumUsage;
    }

    @Nullable
    public Long getFromEffectiveDate() {
        return this.fromEffectiveDate;
    }

    @Nullable
    public Long getToEffectiveDate() {
        return this.toEffectiveDate;
    }

    @Nullable
    public Long getSumAmountTarget() {
        return this.sumAmountTarget;
    }

    @NotNull
    public List<Long> getAmounts() {
        return this.amounts;
    }

    @NotNull
    public String getCurrency() {
        return this.currency;
    }

    @Nullable
    public Long getMaxAmount() {
        return this.maxAmount;
    }

    @Nullable
    public Long getMinAmount() {
        return this.minAmount;
    }

    @NotNull
    public String getAccountNumber() {
        return this.accountNumber;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.name = values.getString(1);
        this.description = values.getString(2);
        // Optional tags 3 to 6, 9 and 10 are read with optLong, matching serialize, which leaves
        // them out when their fields are null.
        this.maximumUsage = values.optLong(3);
        this.fromEffectiveDate = values.optLong(4);
        this.toEffectiveDate = values.optLong(5);
        this.sumAmountTarget = values.optLong(6);
        this.amounts = values.getRepeatedLong(7);
        this.currency = values.getString(8);
        this.maxAmount = values.optLong(9);
        this.minAmount = values.optLong(10);
        this.accountNumber = values.getString(11);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Each required field is checked just before its own tag is written. A null further down,
        // such as accountNumber, therefore throws IOException after the earlier tags have already
        // gone to the writer.
        if (this.name == null) {
            throw new IOException();
        }
        writer.writeString(1, this.name);
        if (this.description == null) {
            throw new IOException();
        }
        writer.writeString(2, this.description);
        // Example: with maximumUsage null and minAmount 5, tag 3 is skipped and tag 10 is written
        // with 5. With all six optional fields null, only tags 1, 2, 7, 8 and 11 are written.
        if (this.maximumUsage != null) {
            writer.writeLong(3, this.maximumUsage);
        }
        if (this.fromEffectiveDate != null) {
            writer.writeLong(4, this.fromEffectiveDate);
        }
        if (this.toEffectiveDate != null) {
            writer.writeLong(5, this.toEffectiveDate);
        }
        if (this.sumAmountTarget != null) {
            writer.writeLong(6, this.sumAmountTarget);
        }
        if (this.amounts == null) {
            throw new IOException();
        }
        writer.writeRepeatedLong(7, this.amounts);
        if (this.currency == null) {
            throw new IOException();
        }
        writer.writeString(8, this.currency);
        if (this.maxAmount != null) {
            writer.writeLong(9, this.maxAmount);
        }
        if (this.minAmount != null) {
            writer.writeLong(10, this.minAmount);
        }
        if (this.accountNumber == null) {
            throw new IOException();
        }
        writer.writeString(11, this.accountNumber);
    }

    @Override
    public String toString() {
        // Prints no field values, only the request name in braces.
        String res = "rpc CreateVoucher{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
