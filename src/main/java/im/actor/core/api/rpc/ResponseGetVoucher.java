/*
 * Holds a voucher reply of nineteen numbered fields and converts it to and from Bser. fromBytes
 * passes a fresh empty instance and the bytes to Bser.parse. parse reads tags 1 to 19 into the
 * fields, and serialize writes them back under the same numbers. Required strings are checked for
 * null before writing and raise IOException. The seven boxed Long fields are read with optLong and
 * written only when non-null, while the primitive createDate, payOffSumAmount and userId are
 * always written. Compared with ResponseGetInfoByQrCode, consumptionCount takes tag 8, so each
 * shared field from fromEffectiveDate onward sits one tag higher here, e.g. reference at 17
 * instead of 16.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.util.List;

public class ResponseGetVoucher extends Response {

    /**
     * Same value that getHeaderKey returns; keep both in step.
     */
    public static final int HEADER = 0xd7;
    public static ResponseGetVoucher fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseGetVoucher(), data);
    }

    private String name;
    private String description;
    private String username;
    private String currency;
    private String accountNumber;
    private String tenant;
    private Long maximumUsage;
    /**
     * Nullable like the other boxed Longs: null means this tag is left out when serializing.
     */
    private Long consumptionCount;
    private Long fromEffectiveDate;
    private Long toEffectiveDate;

    private List<Long> amounts;
    private Long maxAmount;
    private Long minAmount;
    private Long sumAmountTarget;
    private String stateType;
    private long createDate;
    private String reference;
    /**
     * The primitive fields default to 0 after the no-argument constructor and are always written,
     * so an unset value goes out as 0.
     */
    private long payOffSumAmount;
    private int userId;

    /**
     * Stores each argument as given without null checks; a null required string is only rejected
     * later by serialize.
     */
    public ResponseGetVoucher(@NotNull String name, @NotNull String description, @NotNull String username,
                              @NotNull String currency, @NotNull String accountNumber, @NotNull String tenant,
                              @Nullable Long maximumUsage, @Nullable Long consumptionCount, @Nullable Long fromEffectiveDate,
                              @Nullable Long toEffectiveDate, @NotNull List<Long> amounts, @Nullable Long maxAmount,
                              @Nullable Long minAmount, @Nullable Long sumAmountTarget, @NotNull String stateType,
                              long createDate, @NotNull String reference, long payOffSumAmount, int userId) {
        this.name = name;
        this.description = description;
        this.username = username;
        this.currency = currency;
        this.accountNumber = accountNumber;
        this.tenant = tenant;
        this.maximumUsage = maximumUsage;
        this.consumptionCount = consumptionCount;
        this.fromEffectiveDate = fromEffectiveDate;
        this.toEffectiveDate = toEffectiveDate;
        this.amounts = amounts;
        this.maxAmount = maxAmount;
        this.minAmount = minAmount;
        this.sumAmountTarget = sumAmountTarget;
        this.stateType = stateType;
        this.createDate = createDate;
        this.reference = reference;
        this.payOffSumAmount = payOffSumAmount;
        this.userId = userId;
    }

    /**
     * Leaves the strings, the list and the boxed Longs null, and the primitives 0, for parse to
     * fill; serializing it unchanged fails at the name check.
     */
    public ResponseGetVoucher() {

    }

    @NotNull
    public String getName() {
        return this.name;
    }

    @NotNull
    public String getDescription() {
        return this.description;
    }

    @NotNull
    public String getUsername() {
        return this.username;
    }

    @NotNull
    public String getCurrency() {
        return this.currency;
    }

    @NotNull
    public String getAccountNumber() {
        return this.accountNumber;
    }

    @NotNull
    public String getTenant() {
        return this.tenant;
    }

    @Nullable
    public Long getMaximumUsage() {
        return this.maximumUsage;
    }

    @Nullable
    public Long getConsumptionCount() {
        return this.consumptionCount;
    }

    @Nullable
    public Long getFromEffectiveDate() {
        return this.fromEffectiveDate;
    }

    @Nullable
    public Long getToEffectiveDate() {
        return this.toEffectiveDate;
    }

    @NotNull
    public List<Long> getAmounts() {
        return this.amounts;
    }

    @Nullable
    public Long getMaxAmount() {
        return this.maxAmount;
    }

    @Nullable
    public Long getMinAmount() {
        return this.minAmount;
    }

    @Nullable
    public Long getSumAmountTarget() {
        return this.sumAmountTarget;
    }

    @NotNull
    public String getStateType() {
        return this.stateType;
    }

    public long getCreateDate() {
        return this.createDate;
    }

    @NotNull
    public String getReference() {
        return this.reference;
    }

    public long getPayOffSumAmount() {
        return this.payOffSumAmount;
    }

    public int getUserId() { return this.userId; }

    @Override
    public void parse(BserValues values) throws IOException {
        // Tags here must mirror serialize exactly; swapping two numbers on one side would silently
        // move values between fields of the same type.
        this.name = values.getString(1);
        this.description = values.getString(2);
        this.username = values.getString(3);
        this.currency = values.getString(4);
        this.accountNumber = values.getString(5);
        this.tenant = values.getString(6);
        this.maximumUsage = values.optLong(7);
        this.consumptionCount = values.optLong(8);
        this.fromEffectiveDate = values.optLong(9);
        this.toEffectiveDate = values.optLong(10);
        // The repeated amounts sit at tag 11, between the optional dates and the optional bounds.
        this.amounts = values.getRepeatedLong(11);
        this.maxAmount = values.optLong(12);
        this.minAmount = values.optLong(13);
        this.sumAmountTarget = values.optLong(14);
        this.stateType = values.getString(15);
        this.createDate = values.getLong(16);
        this.reference = values.getString(17);
        // payOffSumAmount and userId use the non-optional getters, matching serialize, which
        // always writes them.
        this.payOffSumAmount = values.getLong(18);
        this.userId = values.getInt(19);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Required strings are checked one at a time just before writing, so an IOException can
        // come after earlier tags were already passed to the writer; for example, a null currency
        // fails after tags 1 to 3.
        if (this.name == null) {
            throw new IOException();
        }
        writer.writeString(1, this.name);
        if (this.description == null) {
            throw new IOException();
        }
        writer.writeString(2, this.description);
        if (this.username == null) {
            throw new IOException();
        }
        writer.writeString(3, this.username);
        if (this.currency == null) {
            throw new IOException();
        }
        writer.writeString(4, this.currency);
        if (this.accountNumber == null) {
            throw new IOException();
        }
        writer.writeString(5, this.accountNumber);
        if (this.tenant == null) {
            throw new IOException();
        }
        writer.writeString(6, this.tenant);
        // Each optional long is written only when set; with consumptionCount null and its
        // neighbours present, the output jumps from tag 7 to tag 9.
        if (this.maximumUsage != null) {
            writer.writeLong(7, this.maximumUsage);
        }
        if (this.consumptionCount != null) {
            writer.writeLong(8, this.consumptionCount);
        }
        if (this.fromEffectiveDate != null) {
            writer.writeLong(9, this.fromEffectiveDate);
        }
        if (this.toEffectiveDate != null) {
            writer.writeLong(10, this.toEffectiveDate);
        }
        writer.writeRepeatedLong(11, this.amounts);
        if (this.maxAmount != null) {
            writer.writeLong(12, this.maxAmount);
        }
        if (this.minAmount != null) {
            writer.writeLong(13, this.minAmount);
        }
        if (this.sumAmountTarget != null) {
            writer.writeLong(14, this.sumAmountTarget);
        }
        if (this.stateType == null) {
            throw new IOException();
        }
        writer.writeString(15, this.stateType);
        writer.writeLong(16, this.createDate);
        if (this.reference == null) {
            throw new IOException();
        }
        writer.writeString(17, this.reference);
        // Written unconditionally, like createDate above, since primitives cannot be null.
        writer.writeLong(18, this.payOffSumAmount);
        writer.writeInt(19, this.userId);
    }

    @Override
    public String toString() {
        // Yields "tuple GetVoucher{}" for every instance; no field values appear.
        String res = "tuple GetVoucher{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        // Must equal HEADER.
        return 0xd7;
    }
}
