/*
 * Holds a list of ApiWalletTransaction entries with a separate count, read from and written to
 * Bser with the list at tag 1 and the count at tag 2. fromBytes hands a fresh instance and the
 * bytes to Bser.parse.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiWalletTransaction;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ResponseWalletTransactionsEx extends Response {
    
    public static final int HEADER = 0x9f;
    public static ResponseWalletTransactionsEx fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseWalletTransactionsEx(), data);
    }

    private List<ApiWalletTransaction> transactions;
    /**
     * Taken from tag 2, independent of the list length.
     */
    private long count;

    public ResponseWalletTransactionsEx(@NotNull List<ApiWalletTransaction> transactions, long count) {
        this.transactions = transactions;
        this.count = count;
    }

    public ResponseWalletTransactionsEx() {

    }

    @NotNull
    public List<ApiWalletTransaction> getTransactions() {
        return this.transactions;
    }

    public long getCount() {
        return this.count;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // getRepeatedCount(1) is evaluated on each pass and sets how many blank
        // ApiWalletTransaction objects are prepared. With five entries the list holds five
        // placeholders; getRepeatedObj receives them, and the list it returns becomes
        // transactions.
        List<ApiWalletTransaction> _transactions = new ArrayList<ApiWalletTransaction>();
        for (int i = 0; i < values.getRepeatedCount(1); i ++) {
            _transactions.add(new ApiWalletTransaction());
        }
        this.transactions = values.getRepeatedObj(1, _transactions);
        this.count = values.getLong(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Uses the same tags that parse reads.
        writer.writeRepeatedObj(1, transactions);
        writer.writeLong(2, this.count);
    }

    @Override
    public String toString() {
        // Fixed text "tuple WalletTransactionsEx{}", whatever the contents.
        String res = "tuple WalletTransactionsEx{";
        res += "}";
        return res;
    }

    @Override 
    public int getHeaderKey() {
        return 0x9f;
    }
}
