/*
 * Carries the request that opens a group-held account as four Bser tags: groupId under tag 1, then
 * title, currency and description under tags 2 to 4. parse reads the tags in the same order that
 * serialize writes them, so fromBytes and serialize mirror each other. fromBytes builds an empty
 * instance with the no-arg constructor and passes it, with the bytes, to Bser.parse. getHeaderKey
 * hands HEADER to the request layer.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/**
 * rpc CreateThirdAccount: opens a wallet account held by the group groupId (tag 1), with its title
 * (tag 2), currency (tag 3) and description (tag 4), paid from the caller's wallet.
 */
public class RequestCreateThirdAccount extends Request<ResponseCreateThirdAccount> {

    /**
     * Value returned by getHeaderKey. The other requests here use different values, for example
     * 0x1185 for CreateVoucher.
     */
    public static final int HEADER = 0x1035;

    /**
     * Request Builder from bytes data
     * @param data serialized request
     * @return parsed request
     * @throws java.io.IOException on malformed data
     */
    public static RequestCreateThirdAccount fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestCreateThirdAccount(), data);
    }

    private long groupId;
    private String title;
    private String currency;
    private String description;

    public RequestCreateThirdAccount(long groupId, @NotNull String title, @NotNull String currency,
                                     @NotNull String description) {
        this.groupId = groupId;
        this.title = title;
        this.currency = currency;
        this.description = description;
    }

    /**
     * Empty constructor used by fromBytes. Until parse runs, groupId is 0 and the three strings
     * are null, so serialize on such an instance throws IOException.
     */
    public RequestCreateThirdAccount() {

    }

    public long getGroupId() {
        return this.groupId;
    }

    @NotNull
    public String getTitle() {
        return this.title;
    }

    @NotNull
    public String getCurrency() {
        return this.currency;
    }

    @NotNull
    public String getDescription() {
        return this.description;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getLong(1);
        this.title = values.getString(2);
        this.currency = values.getString(3);
        this.description = values.getString(4);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // All three strings are checked before any tag is written, so a null one throws
        // IOException with nothing written. groupId is a primitive and needs no check.
        if (this.title == null || this.currency == null || this.description == null) {
            throw new IOException();
        }
        writer.writeLong(1, this.groupId);
        writer.writeString(2, this.title);
        writer.writeString(3, this.currency);
        writer.writeString(4, this.description);
    }

    @Override
    public String toString() {
        // Lists groupId, title and currency only; description is left out of the text.
        String res = "rpc CreateThirdAccount{";
        res += "groupId=" + this.groupId;
        res += ", title=" + this.title;
        res += ", currency=" + this.currency;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
