/*
 * Builds the request that changes an account's description, carrying an account number and the new
 * text under tags 1 and 2. For sending, it is built with both strings and written by serialize.
 * For receiving, fromBytes rebuilds it by parsing into an empty instance. getHeaderKey reports
 * HEADER, and the generic argument names ResponseChangeAccountDescription as the reply.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * rpc ChangeAccountDescription: sets the description (the shown title) of one of the user's accounts
 * or of a group account that the user manages.
 */
public class RequestChangeAccountDescription extends Request<ResponseChangeAccountDescription> {

    public static final int HEADER = 0x1181;

    /**
     * Creates an empty request and lets Bser.parse fill both strings through parse.
     */
    public static RequestChangeAccountDescription fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestChangeAccountDescription(), data);
    }

    private String accountNumber;
    private String description;

    public RequestChangeAccountDescription(@NotNull String accountNumber, @NotNull String description) {
        this.accountNumber = accountNumber;
        this.description = description;
    }

    public RequestChangeAccountDescription() {

    }

    @NotNull
    public String getAccountNumber() {
        return this.accountNumber;
    }

    @NotNull
    public String getDescription() {
        return this.description;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.accountNumber = values.getString(1);
        this.description = values.getString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Both strings are required; a null description throws after the account number at tag 1
        // has been written.
        if (this.accountNumber == null) {
            throw new IOException();
        }
        writer.writeString(1, this.accountNumber);
        if (this.description == null) {
            throw new IOException();
        }
        writer.writeString(2, this.description);
    }

    @Override
    public String toString() {
        // Neither the account number nor the description is printed.
        String res = "rpc ChangeAccountDescription{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
