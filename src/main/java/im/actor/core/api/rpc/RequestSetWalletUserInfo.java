/*
 * Carries the five wallet identity strings between a request object and its Bser form. The
 * constructor or parse fills the fields, and serialize writes them under tags 1 to 5 in field
 * order. fromBytes takes the reverse path through a fresh instance. All five fields must be
 * non-null before serialize is called, or it throws.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * rpc SetWalletUserInfo: sets the user's wallet identity details (tags 1 to 5, as in
 * ResponseWalletUserInfo); an empty value leaves the one kept before. Answers the details as
 * they now stand.
 */
public class RequestSetWalletUserInfo extends Request<ResponseWalletUserInfo> {

    /**
     * Reported by getHeaderKey. It ties this class to this rpc, so it has to match the value the
     * other side uses for it.
     */
    public static final int HEADER = 0x1033;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestSetWalletUserInfo fromBytes(byte[] data) throws IOException {
        // Hands a new empty instance to Bser.parse, which reads the data and fills that instance
        // through parse below. Malformed data surfaces as IOException.
        return Bser.parse(new RequestSetWalletUserInfo(), data);
    }

    private String firstName;
    private String lastName;
    private String nationalCode;
    private String shebaCode;
    private String cardNumber;

    /**
     * Stores the values as passed, with no check. A null slips past the constructor and is caught
     * only when serialize runs.
     */
    public RequestSetWalletUserInfo(@NotNull String firstName, @NotNull String lastName, @NotNull String nationalCode,
                                    @NotNull String shebaCode, @NotNull String cardNumber) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.nationalCode = nationalCode;
        this.shebaCode = shebaCode;
        this.cardNumber = cardNumber;
    }

    /**
     * Empty target for fromBytes. The fields stay null until parse fills them, so serialize on an
     * unfilled instance throws at the first field.
     */
    public RequestSetWalletUserInfo() {

    }

    @NotNull
    public String getFirstName() {
        return this.firstName;
    }

    @NotNull
    public String getLastName() {
        return this.lastName;
    }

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

    @Override
    public void parse(BserValues values) throws IOException {
        // Tags must mirror serialize: 1 first name, 2 last name, 3 national code, 4 sheba code, 5
        // card number. Swapping two numbers would silently move values between fields.
        this.firstName = values.getString(1);
        this.lastName = values.getString(2);
        this.nationalCode = values.getString(3);
        this.shebaCode = values.getString(4);
        this.cardNumber = values.getString(5);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Each null check sits right before its own write. A null last name, for example, throws
        // after tag 1 is already in the writer, leaving a partial record there.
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
    }

    @Override
    public String toString() {
        // Prints no field values, so logs of this request show none of the identity details.
        String res = "rpc SetWalletUserInfo{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
