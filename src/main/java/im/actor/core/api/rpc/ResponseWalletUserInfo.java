/*
 * Holds a wallet user's profile as six fields: five strings for the names, national code, sheba
 * code and card number, and an int status. parse reads them in tag order 1 to 6, and serialize
 * writes them in that same order. Both must keep the same tag numbers for a response to
 * round-trip. status is a plain int, so it defaults to zero and is never null-checked. Each of the
 * five strings must be set before serialize.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * tuple WalletUserInfo
 */
public class ResponseWalletUserInfo extends Response {

    /**
     * getHeaderKey returns this key. The five strings take tags 1 to 5 and status takes tag 6.
     */
    public static final int HEADER = 0xe00;

    /**
     * Response Builder from bytes data
     * @param data serialized response
     * @return parsed response
     * @throws java.io.IOException on malformed data
     */
    public static ResponseWalletUserInfo fromBytes(byte[] data) throws IOException {
        // Hands a fresh, empty instance to Bser.parse, which fills all six fields from data and
        // returns it.
        return Bser.parse(new ResponseWalletUserInfo(), data);
    }

    private String firstName;
    private String lastName;
    private String nationalCode;
    private String shebaCode;
    private String cardNumber;
    private int status;

    public ResponseWalletUserInfo(@NotNull String firstName, @NotNull String lastName, @NotNull String nationalCode, @NotNull String shebaCode, @NotNull String cardNumber, int status) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.nationalCode = nationalCode;
        this.shebaCode = shebaCode;
        this.cardNumber = cardNumber;
        this.status = status;
    }

    public ResponseWalletUserInfo() {

    }

    @NotNull
    public String getFirstName() {
        return this.firstName;
    }

    @NotNull
    public String getLastName() {
        return this.lastName;
    }

    /**
     * Empty while the user has not given one.
     */
    @NotNull
    public String getNationalCode() {
        return this.nationalCode;
    }

    @NotNull
    public String getShebaCode() {
        return this.shebaCode;
    }

    @NotNull
    public String getCardNumber() {
        return this.cardNumber;
    }

    public int getStatus() {
        return this.status;
    }


    @Override
    public void parse(BserValues values) throws IOException {
        this.firstName = values.getString(1);
        this.lastName = values.getString(2);
        this.nationalCode = values.getString(3);
        this.shebaCode = values.getString(4);
        this.cardNumber = values.getString(5);
        this.status = values.getInt(6);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The checks run one per field, right before that field's write. With a null shebaCode,
        // for example, tags 1 to 3 are already written when the IOException is thrown.
        if (this.firstName == null) {
            throw new IOException();
        }
        writer.writeString(1, this.firstName);
        if (this.lastName == null) {
            throw new IOException();
        }
        writer.writeString(2, this.lastName);
        if (this.nationalCode == null) {
            throw new IOException();
        }
        writer.writeString(3, this.nationalCode);
        if (this.shebaCode == null) {
            throw new IOException();
        }
        writer.writeString(4, this.shebaCode);
        if (this.cardNumber == null) {
            throw new IOException();
        }
        writer.writeString(5, this.cardNumber);
        // No null check here, because an int always has a value. It is zero when never set.
        writer.writeInt(6, this.status);
    }

    @Override
    public String toString() {
        // Prints only the tuple name and none of the six fields.
        String res = "tuple WalletUserInfo{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
