/*
 * Holds one reply message with seventeen numbered fields and converts it to and from the Bser
 * format. fromBytes passes a new empty instance and the raw bytes to Bser.parse. parse copies each
 * field out of BserValues by tag, and serialize writes the fields back under the same tags 1 to
 * 17. The required strings, the amounts list and createDate are read with plain getters. The six
 * boxed Long fields go through optLong and are written only when non-null. The only state is the
 * instance's own fields, set either by the full constructor or by parse.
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

public class ResponseGetInfoByQrCode extends Response {
    
    /**
     * Same value that getHeaderKey returns; the two must change together so the key an instance
     * reports matches this constant.
     */
    public static final int HEADER = 0xd71;
    /**
     * Any IOException from Bser.parse reaches the caller as is; nothing here catches it or returns
     * a partial object.
     */
    public static ResponseGetInfoByQrCode fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseGetInfoByQrCode(), data);
    }

    private String name;
    private String description;
    private String username;
    private String currency;
    private String accountNumber;
    private String tenant;
    /**
     * The nullable boxed Longs use null to mean the value is absent, and serialize then leaves
     * their tag out.
     */
    private Long maximumUsage;
    private Long fromEffectiveDate;
    private Long toEffectiveDate;
    private List<Long> amounts;
    private Long maxAmount;
    private Long minAmount;
    private Long sumAmountTarget;
    private String stateType;
    /**
     * This field is primitive, so it is never null and is always written under tag 15, even when
     * it holds 0.
     */
    private long createDate;
    private String reference;
    private String voucherType;

    /**
     * Stores each argument as given; the NotNull annotations are not enforced here, so a null
     * required string only surfaces later as an IOException from serialize.
     */
    public ResponseGetInfoByQrCode(@NotNull String name, @NotNull String description, @NotNull String username, @NotNull String currency, @NotNull String accountNumber, @NotNull String tenant, @Nullable Long maximumUsage, @Nullable Long fromEffectiveDate, @Nullable Long toEffectiveDate, @NotNull List<Long> amounts, @Nullable Long maxAmount, @Nullable Long minAmount, @Nullable Long sumAmountTarget, @NotNull String stateType, long createDate, @NotNull String reference, @NotNull String voucherType) {
        this.name = name;
        this.description = description;
        this.username = username;
        this.currency = currency;
        this.accountNumber = accountNumber;
        this.tenant = tenant;
        this.maximumUsage = maximumUsage;
        this.fromEffectiveDate = fromEffectiveDate;
        this.toEffectiveDate = toEffectiveDate;
        this.amounts = amounts;
        this.maxAmount = maxAmount;
        this.minAmount = minAmount;
        this.sumAmountTarget = sumAmountTarget;
        this.stateType = stateType;
        this.createDate = createDate;
        this.reference = reference;
        this.voucherType = voucherType;
    }

    /**
     * Leaves every field null (createDate 0) for parse to fill; serializing such an instance
     * unchanged throws IOException at the name check, the first required field.
     */
    public ResponseGetInfoByQrCode() {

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

    @NotNull
    public String getVoucherType() {
        return this.voucherType;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Tag numbers here must mirror serialize; changing one side alone would make a round trip
        // put values into the wrong fields.
        this.name = values.getString(1);
        this.description = values.getString(2);
        this.username = values.getString(3);
        this.currency = values.getString(4);
        this.accountNumber = values.getString(5);
        this.tenant = values.getString(6);
        // optLong is used exactly for the tags serialize may omit, matching the nullable fields.
        this.maximumUsage = values.optLong(7);
        this.fromEffectiveDate = values.optLong(8);
        this.toEffectiveDate = values.optLong(9);
        // amounts is a repeated field under tag 10 and is read as a whole list.
        this.amounts = values.getRepeatedLong(10);
        this.maxAmount = values.optLong(11);
        this.minAmount = values.optLong(12);
        this.sumAmountTarget = values.optLong(13);
        this.stateType = values.getString(14);
        this.createDate = values.getLong(15);
        this.reference = values.getString(16);
        this.voucherType = values.getString(17);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Each required string is checked just before it is written, so a null aborts with an
        // IOException after earlier tags were already passed to the writer; for example, a null
        // tenant fails after tags 1 to 5.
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
        // With maximumUsage null, tag 7 is simply skipped and the next write is tag 8, if
        // fromEffectiveDate is set.
        if (this.maximumUsage != null) {
            writer.writeLong(7, this.maximumUsage);
        }
        if (this.fromEffectiveDate != null) {
            writer.writeLong(8, this.fromEffectiveDate);
        }
        if (this.toEffectiveDate != null) {
            writer.writeLong(9, this.toEffectiveDate);
        }
        writer.writeRepeatedLong(10, this.amounts);
        if (this.maxAmount != null) {
            writer.writeLong(11, this.maxAmount);
        }
        if (this.minAmount != null) {
            writer.writeLong(12, this.minAmount);
        }
        if (this.sumAmountTarget != null) {
            writer.writeLong(13, this.sumAmountTarget);
        }
        if (this.stateType == null) {
            throw new IOException();
        }
        writer.writeString(14, this.stateType);
        // createDate needs no check because a long cannot be null.
        writer.writeLong(15, this.createDate);
        if (this.reference == null) {
            throw new IOException();
        }
        writer.writeString(16, this.reference);
        if (this.voucherType == null) {
            throw new IOException();
        }
        writer.writeString(17, this.voucherType);
    }

    @Override
    public String toString() {
        // The result names the tuple but carries no field values, always "tuple
        // GetInfoByQrCode{}".
        String res = "tuple GetInfoByQrCode{";
        res += "}";
        return res;
    }

    @Override 
    public int getHeaderKey() {
        // Must equal HEADER.
        return 0xd71;
    }
}
