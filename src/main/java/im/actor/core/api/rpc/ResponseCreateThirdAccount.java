/*
 * Reply to CreateThirdAccount carrying an account number, a reference and a date, all plain
 * strings, as fields 1, 2 and 3. parse reads the three strings and serialize writes them back
 * under the same numbers, each required to be non-null. The date stays a string here; nothing
 * parses or checks its format.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * tuple CreateThirdAccount
 */
public class ResponseCreateThirdAccount extends Response {

    public static final int HEADER = 0xd76;

    /**
     * Response Builder from bytes data
     * @param data serialized response
     * @return parsed response
     * @throws java.io.IOException on malformed data
     */
    public static ResponseCreateThirdAccount fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseCreateThirdAccount(), data);
    }

    private String accountNumber;
    private String reference;
    /**
     * Held as received; no date type or format is applied to it.
     */
    private String date;

    public ResponseCreateThirdAccount(@NotNull String accountNumber, @NotNull String reference, @NotNull String date) {
        this.accountNumber = accountNumber;
        this.reference = reference;
        this.date = date;
    }

    public ResponseCreateThirdAccount() {

    }

    @NotNull
    public String getAccountNumber() {
        return this.accountNumber;
    }

    @NotNull
    public String getReference() {
        return this.reference;
    }

    @NotNull
    public String getDate() {
        return this.date;
    }


    @Override
    public void parse(BserValues values) throws IOException {
        // These field numbers must match those in serialize, or values would land in the wrong
        // fields after a round trip.
        this.accountNumber = values.getString(1);
        this.reference = values.getString(2);
        this.date = values.getString(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null field aborts with IOException. Since each check sits between writes, a null date
        // fails after fields 1 and 2 are already written.
        if (this.accountNumber == null) {
            throw new IOException();
        }
        writer.writeString(1, this.accountNumber);
        if (this.reference == null) {
            throw new IOException();
        }
        writer.writeString(2, this.reference);
        if (this.date == null) {
            throw new IOException();
        }
        writer.writeString(3, this.date);
    }

    @Override
    public String toString() {
        // Prints no values, only the type name.
        String res = "tuple CreateThirdAccount{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
