/*
 * Holds a shared contact card as message kind 7 and converts it to and from the Bser tagged
 * format. parse reads the name as one string and the phones and emails as repeated strings.
 * serialize writes them back under the same tags. getHeader returns the kind number that separates
 * this message from other ApiMessage kinds.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.List;

/**
 * Message kind 7: a shared contact card. Tags: name 1, phones 2 (repeated), emails 3 (repeated).
 */
public class ApiContactMessage extends ApiMessage {

    private String name;
    private List<String> phones;
    private List<String> emails;

    public ApiContactMessage(@NotNull String name, @NotNull List<String> phones, @NotNull List<String> emails) {
        this.name = name;
        this.phones = phones;
        this.emails = emails;
    }

    public ApiContactMessage() {

    }

    @Override
    public int getHeader() {
        return 7;
    }

    @NotNull
    public String getName() {
        return this.name;
    }

    @NotNull
    public List<String> getPhones() {
        return this.phones;
    }

    @NotNull
    public List<String> getEmails() {
        return this.emails;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.name = values.getString(1);
        this.phones = values.getRepeatedString(2);
        this.emails = values.getRepeatedString(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Only the name is checked before writing; a null name ends serialization with an
        // IOException.
        if (this.name == null) {
            throw new IOException();
        }
        writer.writeString(1, this.name);
        writer.writeRepeatedString(2, this.phones);
        writer.writeRepeatedString(3, this.emails);
    }

    @Override
    public String toString() {
        String res = "struct ContactMessage{";
        // Phones and emails are left out of the text.
        res += "name=" + this.name;
        res += "}";
        return res;
    }
}
