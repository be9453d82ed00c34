/*
 * Carries a list of phone numbers, each a long, to the ImportContacts call and reads them back
 * with getRepeatedLong in parse. The list must be non-null to serialize.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.List;

/**
 * rpc ImportContacts: the users with these phone numbers (tag 1) become the user's contacts.
 */
public class RequestImportContacts extends Request<ResponseImportContacts> {

    public static final int HEADER = 0x1028;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestImportContacts fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestImportContacts(), data);
    }

    /**
     * Phone numbers are held as longs, not strings, so a leading zero or a plus sign cannot be
     * kept.
     */
    private List<Long> phones;

    public RequestImportContacts(@NotNull List<Long> phones) {
        this.phones = phones;
    }

    public RequestImportContacts() {

    }

    @NotNull
    public List<Long> getPhones() {
        return this.phones;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.phones = values.getRepeatedLong(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null list throws IOException and nothing is written; an empty list passes the check.
        if (this.phones == null) {
            throw new IOException();
        }
        writer.writeRepeatedLong(1, this.phones);
    }

    @Override
    public String toString() {
        String res = "rpc ImportContacts{";
        // Unlike the wallet requests in this package, the text form prints the full phone list.
        res += "phones=" + this.phones;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
