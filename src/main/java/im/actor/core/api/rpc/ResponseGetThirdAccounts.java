/*
 * Carries a list of ApiWalletAccount objects plus a separate count, decoded from and encoded to
 * Bser with the list under tag 1 and the count under tag 2.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiWalletAccount;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ResponseGetThirdAccounts extends Response {
    
    public static final int HEADER = 0xd79;
    public static ResponseGetThirdAccounts fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseGetThirdAccounts(), data);
    }

    private List<ApiWalletAccount> accounts;
    /**
     * Read from its own tag rather than computed from accounts, so it need not equal the list
     * size.
     */
    private long count;

    public ResponseGetThirdAccounts(@NotNull List<ApiWalletAccount> accounts, long count) {
        this.accounts = accounts;
        this.count = count;
    }

    public ResponseGetThirdAccounts() {

    }

    @NotNull
    public List<ApiWalletAccount> getAccounts() {
        return this.accounts;
    }

    public long getCount() {
        return this.count;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Builds one blank ApiWalletAccount per entry under tag 1 so getRepeatedObj has objects to
        // fill; three entries give three, and none leaves the list empty. The list getRepeatedObj
        // returns becomes accounts.
        List<ApiWalletAccount> _accounts = new ArrayList<ApiWalletAccount>();
        for (int i = 0; i < values.getRepeatedCount(1); i ++) {
            _accounts.add(new ApiWalletAccount());
        }
        this.accounts = values.getRepeatedObj(1, _accounts);
        this.count = values.getLong(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Tags must match parse: the list at 1, the count at 2.
        writer.writeRepeatedObj(1, accounts);
        writer.writeLong(2, this.count);
    }

    @Override
    public String toString() {
        String res = "tuple GetThirdAccounts{";
        res += "}";
        return res;
    }

    @Override 
    public int getHeaderKey() {
        return 0xd79;
    }
}
