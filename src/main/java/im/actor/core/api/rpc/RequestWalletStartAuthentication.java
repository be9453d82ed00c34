/*
 * Carries the two strings that start a wallet identity check between an object and its Bser form.
 * The national code goes under tag 1 and the birthday under tag 2. parse reads them back, and
 * fromBytes drives parse on a fresh instance. Both must be non-null before serialize.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * rpc WalletStartAuthentication: starts the identity check with the national code and birthday.
 */
public class RequestWalletStartAuthentication extends Request<ResponseWalletStartAuthentication> {

    public static final int HEADER = 0x1189;

    public static RequestWalletStartAuthentication fromBytes(byte[] data) throws IOException {
        // Hands a new instance to Bser.parse, which fills it through parse. Bad data throws
        // IOException.
        return Bser.parse(new RequestWalletStartAuthentication(), data);
    }

    private String nationalCode;
    private String birthday;

    /**
     * Stores both strings unchecked. A null is caught only when serialize runs.
     */
    public RequestWalletStartAuthentication(@NotNull String nationalCode, @NotNull String birthday) {
        this.nationalCode = nationalCode;
        this.birthday = birthday;
    }

    /**
     * Target for fromBytes; both fields are null until parse fills them.
     */
    public RequestWalletStartAuthentication() {

    }

    @NotNull
    public String getNationalCode() {
        return this.nationalCode;
    }

    @NotNull
    public String getBirthday() {
        return this.birthday;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.nationalCode = values.getString(1);
        this.birthday = values.getString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.nationalCode == null) {
            throw new IOException();
        }
        writer.writeString(1, this.nationalCode);
        // A null birthday throws after tag 1 is written, leaving a partial record in the writer.
        if (this.birthday == null) {
            throw new IOException();
        }
        writer.writeString(2, this.birthday);
    }

    @Override
    public String toString() {
        // Prints neither field, so the national code and birthday stay out of logs.
        String res = "rpc WalletStartAuthentication{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
