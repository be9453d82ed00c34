/*
 * Holds one voucher's four required strings, three counts and two optional limits, and maps them
 * to Bser tags 1 to 9. Objects built locally come from the full constructor, and received ones
 * from the empty constructor followed by parse; serialize writes the fields back in the same tag
 * order. The required strings are checked for null one at a time as they are written, while the
 * two boxed Longs decide whether their tags appear at all.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;

/**
 * struct VoucherItem, one row of a voucher list. Arguments follow tag order from 1 to 9; the
 * nullable Longs are left out of the output when null.
 */
public class ApiVoucherItem extends BserObject {

    private String name;
    private String description;
    private String reference;
    private String statusType;
    private long createDate;
    private long payOffSumAmount;
    private long consumptionCount;
    /**
     * Boxed so that it can be null; a null value leaves tag 8 out of the output.
     */
    private Long maximumUsage;
    private Long sumAmountTarget;

    public ApiVoucherItem(@NotNull String name, @NotNull String description, @NotNull String reference,
                          @NotNull String statusType, long createDate, long payOffSumAmount,
                          long consumptionCount, @Nullable Long maximumUsage, @Nullable Long sumAmountTarget) {
        this.name = name;
        this.description = description;
        this.reference = reference;
        this.statusType = statusType;
        this.createDate = createDate;
        this.payOffSumAmount = payOffSumAmount;
        this.consumptionCount = consumptionCount;
        this.maximumUsage = maximumUsage;
        this.sumAmountTarget = sumAmountTarget;
    }

    /**
     * Leaves every field null or 0, so calling serialize before parse throws at the name check.
     */
    public ApiVoucherItem() {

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
    public String getReference() {
        return this.reference;
    }

    @NotNull
    public String getStatusType() {
        return this.statusType;
    }

    public long getCreateDate() {
        return this.createDate;
    }

    public long getPayOffSumAmount() {
        return this.payOffSumAmount;
    }

    public long getConsumptionCount() {
        return this.consumptionCount;
    }

    @Nullable
    public Long getMaximumUsage() {
        return this.maximumUsage;
    }

    @Nullable
    public Long getSumAmountTarget() {
        return this.sumAmountTarget;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.name = values.getString(1);
        this.description = values.getString(2);
        this.reference = values.getString(3);
        this.statusType = values.getString(4);
        this.createDate = values.getLong(5);
        this.payOffSumAmount = values.getLong(6);
        this.consumptionCount = values.getLong(7);
        // optLong fills the boxed fields, matching serialize, which writes tags 8 and 9 only when
        // they are set.
        this.maximumUsage = values.optLong(8);
        this.sumAmountTarget = values.optLong(9);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Each required string is checked just before its own write, so when one is null the
        // earlier tags have already gone to the writer; for example, a null reference throws after
        // tags 1 and 2 are written.
        if (this.name == null) {
            throw new IOException();
        }
        writer.writeString(1, this.name);
        if (this.description == null) {
            throw new IOException();
        }
        writer.writeString(2, this.description);
        if (this.reference == null) {
            throw new IOException();
        }
        writer.writeString(3, this.reference);
        if (this.statusType == null) {
            throw new IOException();
        }
        writer.writeString(4, this.statusType);
        writer.writeLong(5, this.createDate);
        writer.writeLong(6, this.payOffSumAmount);
        writer.writeLong(7, this.consumptionCount);
        // Optional tags: a null value writes nothing here, and the later optLong read leaves the
        // field null.
        if (this.maximumUsage != null) {
            writer.writeLong(8, this.maximumUsage);
        }
        if (this.sumAmountTarget != null) {
            writer.writeLong(9, this.sumAmountTarget);
        }
    }

    @Override
    public String toString() {
        // Prints only the struct name, no field values.
        String res = "struct VoucherItem{";
        res += "}";
        return res;
    }
}
