/*
 * Carries a list of ApiWalletAccount objects under repeated tag 1. parse builds one blank
 * ApiWalletAccount per entry and passes that list to getRepeatedObj, whose result becomes
 * accounts. serialize writes the list back under the same tag. fromBytes starts from an empty
 * instance handed to Bser.parse.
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

/**
 * tuple GetWalletAccounts: the user's wallet accounts (tag 1).
 */
public class ResponseGetWalletAccounts extends Response {

    public static final int HEADER = 0x1031;

    /**
     * Response Builder from bytes data
     * @param data serialized response
     * @return parsed response
     * @throws java.io.IOException on malformed data
     */
    public static ResponseGetWalletAccounts fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseGetWalletAccounts(), data);
    }

    private List<ApiWalletAccount> accounts;

    public ResponseGetWalletAccounts(@NotNull List<ApiWalletAccount> accounts) {
        this.accounts = accounts;
    }

    public ResponseGetWalletAccounts() {

    }

    @NotNull
    public List<ApiWalletAccount> getAccounts() {
        return this.accounts;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        List<ApiWalletAccount> _accounts = new ArrayList<ApiWalletAccount>();
        // If tag 1 holds 3 entries, the loop adds 3 blank accounts before getRepeatedObj is
        // called; with no entries the list stays empty. getRepeatedCount is called again on each
        // pass.
        for (int i = 0; i < values.getRepeatedCount(1); i ++) {
            _accounts.add(new ApiWalletAccount());
        }
        this.accounts = values.getRepeatedObj(1, _accounts);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedObj(1, this.accounts);
    }

    @Override
    public String toString() {
        String res = "tuple GetWalletAccounts{";
        res += "accounts=" + this.accounts;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
