/*
 * Builds the request that sets a voucher's state, sending the voucher reference at tag 1 and the
 * state text at tag 2. Outgoing requests are built with both values and serialized. Incoming bytes
 * go through fromBytes into an empty instance that parse fills. getHeaderKey returns HEADER, and
 * the reply type is ResponseChangeVoucherStatus.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * rpc ChangeVoucherStatus: sets the state (ACTIVE, INACTIVE, ...) of one of the user's vouchers.
 */
public class RequestChangeVoucherStatus extends Request<ResponseChangeVoucherStatus> {

    public static final int HEADER = 0x1186;

    public static RequestChangeVoucherStatus fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestChangeVoucherStatus(), data);
    }

    private String reference;
    /**
     * Sent as free text; nothing here limits it to particular state names.
     */
    private String stateType;

    public RequestChangeVoucherStatus(@NotNull String reference, @NotNull String stateType) {
        this.reference = reference;
        this.stateType = stateType;
    }

    public RequestChangeVoucherStatus() {

    }

    @NotNull
    public String getReference() {
        return this.reference;
    }

    @NotNull
    public String getStateType() {
        return this.stateType;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.reference = values.getString(1);
        this.stateType = values.getString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.reference == null) {
            throw new IOException();
        }
        writer.writeString(1, this.reference);
        // A null state throws after the reference has been written at tag 1.
        if (this.stateType == null) {
            throw new IOException();
        }
        writer.writeString(2, this.stateType);
    }

    @Override
    public String toString() {
        // Prints only the rpc name.
        String res = "rpc ChangeVoucherStatus{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
