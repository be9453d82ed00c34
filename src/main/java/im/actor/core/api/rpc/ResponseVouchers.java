/*
 * Holds a page of ApiVoucherItem entries and a count, encoded in Bser as a repeated object list
 * under tag 1 and a long under tag 2; parse and serialize use the same tags.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiVoucherItem;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ResponseVouchers extends Response {
    
    public static final int HEADER = 0xd6;
    public static ResponseVouchers fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseVouchers(), data);
    }

    private List<ApiVoucherItem> vouchers;
    /**
     * Read from its own tag rather than from vouchers.size(), so it can differ from the number of
     * items in the list.
     */
    private long count;

    public ResponseVouchers(@NotNull List<ApiVoucherItem> vouchers, long count) {
        this.vouchers = vouchers;
        this.count = count;
    }

    public ResponseVouchers() {

    }

    @NotNull
    public List<ApiVoucherItem> getVouchers() {
        return this.vouchers;
    }

    public long getCount() {
        return this.count;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // One blank ApiVoucherItem per entry under tag 1 is prepared for getRepeatedObj; an empty
        // tag yields an empty list.
        List<ApiVoucherItem> _vouchers = new ArrayList<ApiVoucherItem>();
        for (int i = 0; i < values.getRepeatedCount(1); i ++) {
            _vouchers.add(new ApiVoucherItem());
        }
        this.vouchers = values.getRepeatedObj(1, _vouchers);
        this.count = values.getLong(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedObj(1, vouchers);
        writer.writeLong(2, this.count);
    }

    @Override
    public String toString() {
        // Always "tuple Vouchers{}", whatever the list holds.
        String res = "tuple Vouchers{";
        res += "}";
        return res;
    }

    @Override 
    public int getHeaderKey() {
        return 0xd6;
    }
}
