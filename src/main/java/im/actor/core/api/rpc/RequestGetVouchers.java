/*
 * Packs the paging and filter values of the GetVouchers call into tagged fields. offset and limit
 * always go out under tags 1 and 2, while reference, name, startDate, endDate and accountNumber
 * under tags 3 to 7 are written only when set. parse reads them back in the same tag order, using
 * the opt readers for the optional ones, so a null filter stays null after a round trip.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.Nullable;

import java.io.IOException;

/**
 * rpc GetVouchers: a page (offset, limit) of the vouchers of an account, newest first, filtered
 * by reference and name (contained) and by creation date (startDate to endDate) when given.
 */
public class RequestGetVouchers extends Request<ResponseVouchers> {

    public static final int HEADER = 0x1183;

    public static RequestGetVouchers fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestGetVouchers(), data);
    }

    private long offset;
    private long limit;
    private String reference;
    private String name;
    /**
     * Boxed so that an unset bound is null and is kept apart from a real value of 0.
     */
    private Long startDate;
    private Long endDate;
    /**
     * Null means no account was given; serialize then leaves out tag 7.
     */
    private String accountNumber;

    public RequestGetVouchers(long offset, long limit, @Nullable String reference, @Nullable String name, @Nullable Long startDate, @Nullable Long endDate, @Nullable String accountNumber) {
        this.offset = offset;
        this.limit = limit;
        this.reference = reference;
        this.name = name;
        this.startDate = startDate;
        this.endDate = endDate;
        this.accountNumber = accountNumber;
    }

    public RequestGetVouchers() {

    }

    public long getOffset() {
        return this.offset;
    }

    public long getLimit() {
        return this.limit;
    }

    @Nullable
    public String getReference() {
        return this.reference;
    }

    @Nullable
    public String getName() {
        return this.name;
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
    public String getAccountNumber() {
        return this.accountNumber;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.offset = values.getLong(1);
        this.limit = values.getLong(2);
        // Tags 3 to 7 may be absent, because serialize skips null values, so they go through
        // optString and optLong.
        this.reference = values.optString(3);
        this.name = values.optString(4);
        this.startDate = values.optLong(5);
        this.endDate = values.optLong(6);
        this.accountNumber = values.optString(7);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // offset and limit are primitives and are sent every time, even when 0.
        writer.writeLong(1, this.offset);
        writer.writeLong(2, this.limit);
        // Each optional field is written only when non-null; for example, startDate set and
        // endDate null sends tag 5 but no tag 6.
        if (this.reference != null) {
            writer.writeString(3, this.reference);
        }
        if (this.name != null) {
            writer.writeString(4, this.name);
        }
        if (this.startDate != null) {
            writer.writeLong(5, this.startDate);
        }
        if (this.endDate != null) {
            writer.writeLong(6, this.endDate);
        }
        if (this.accountNumber != null) {
            writer.writeString(7, this.accountNumber);
        }
    }

    @Override
    public String toString() {
        String res = "rpc GetVouchers{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
