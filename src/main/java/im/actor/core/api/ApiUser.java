/*
 * Holds a user's profile and relationship flags and converts them to and from BSER tags 1 to 12.
 * Required fields are read with the get forms and optional ones with the opt forms. serialize
 * mirrors this by skipping null optionals. name is the only field whose absence makes serialize
 * throw, and it does so after id and accessHash are written. Sex travels as its enum number,
 * avatar and ext as nested objects, and phones as repeated longs.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * struct User: a user that a response brings along (ResponseLoadHistory's related users). Tags:
 * id 1, accessHash 2, name 3, surname 4, nick 5, sex 6, avatar 7, phones 8 (repeated, digits
 * without the leading +), isVerified 9, ext 10, isBlocked 11 and isContact 12 (both as the
 * requesting user sees them). The three flags read as false when absent.
 */
public class ApiUser extends BserObject {

    private int id;
    private long accessHash;
    private String name;
    private String surname;
    private String nick;
    /**
     * Null when tag 6 is absent; a number the enum does not know becomes UNSUPPORTED_VALUE.
     */
    private ApiSex sex;
    private ApiAvatar avatar;
    /**
     * Written with writeRepeatedLong and no null check, unlike the nullable fields.
     */
    private List<Long> phones;
    private boolean isVerified;
    private ApiMapValue ext;
    private boolean isBlocked;
    private boolean isContact;

    public ApiUser(int id, long accessHash, @NotNull String name, @Nullable String surname,
                   @Nullable String nick, @Nullable ApiSex sex, @Nullable ApiAvatar avatar,
                   @NotNull List<Long> phones, boolean isVerified, @Nullable ApiMapValue ext,
                   boolean isBlocked, boolean isContact) {
        this.id = id;
        this.accessHash = accessHash;
        this.name = name;
        this.surname = surname;
        this.nick = nick;
        this.sex = sex;
        this.avatar = avatar;
        this.phones = phones;
        this.isVerified = isVerified;
        this.ext = ext;
        this.isBlocked = isBlocked;
        this.isContact = isContact;
    }

    public ApiUser() {

    }

    public int getId() {
        return this.id;
    }

    public long getAccessHash() {
        return this.accessHash;
    }

    @NotNull
    public String getName() {
        return this.name;
    }

    @Nullable
    public String getSurname() {
        return this.surname;
    }

    @Nullable
    public String getNick() {
        return this.nick;
    }

    @Nullable
    public ApiSex getSex() {
        return this.sex;
    }

    @Nullable
    public ApiAvatar getAvatar() {
        return this.avatar;
    }

    @NotNull
    public List<Long> getPhones() {
        return this.phones;
    }

    public boolean isVerified() {
        return this.isVerified;
    }

    @Nullable
    public ApiMapValue getExt() {
        return this.ext;
    }

    public boolean isBlocked() {
        return this.isBlocked;
    }

    public boolean isContact() {
        return this.isContact;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.id = values.getInt(1);
        this.accessHash = values.getLong(2);
        this.name = values.getString(3);
        this.surname = values.optString(4);
        this.nick = values.optString(5);
        // For example, a stored 3 becomes FEMALE, while a stored 9 becomes UNSUPPORTED_VALUE and
        // would be written back as -1.
        Integer _sex = values.optInt(6);
        this.sex = _sex != null ? ApiSex.parse(_sex) : null;
        this.avatar = values.optObj(7, new ApiAvatar());
        // The repeated values are copied into a new ArrayList, so changes to phones do not touch
        // the list returned by getRepeatedLong.
        this.phones = new ArrayList<Long>(values.getRepeatedLong(8));
        // isVerified, isBlocked and isContact all default to false when their tag is absent.
        this.isVerified = values.getBool(9, false);
        this.ext = values.optObj(10, new ApiMapValue());
        this.isBlocked = values.getBool(11, false);
        this.isContact = values.getBool(12, false);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.id);
        writer.writeLong(2, this.accessHash);
        if (this.name == null) {
            throw new IOException();
        }
        writer.writeString(3, this.name);
        if (this.surname != null) {
            writer.writeString(4, this.surname);
        }
        if (this.nick != null) {
            writer.writeString(5, this.nick);
        }
        if (this.sex != null) {
            writer.writeInt(6, this.sex.getValue());
        }
        if (this.avatar != null) {
            writer.writeObject(7, this.avatar);
        }
        writer.writeRepeatedLong(8, this.phones);
        // The flags are always written, so a round trip turns an absent flag into an explicit
        // false.
        writer.writeBool(9, this.isVerified);
        if (this.ext != null) {
            writer.writeObject(10, this.ext);
        }
        writer.writeBool(11, this.isBlocked);
        writer.writeBool(12, this.isContact);
    }

    @Override
    public String toString() {
        // accessHash, surname, phones and the flags are left out of the printed form.
        String res = "struct User{";
        res += "id=" + this.id;
        res += ", name=" + this.name;
        res += ", nick=" + this.nick;
        res += "}";
        return res;
    }
}
