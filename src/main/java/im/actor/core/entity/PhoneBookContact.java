/*
 * Holds one phone book contact in final fields. The constructor copies the phone and e-mail lists,
 * so the caller's lists can change later without touching this contact. The getters hand out those
 * internal copies.
 */
package im.actor.core.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A contact of the device's phone book: its id there, name and surname, and its phones and
 * e-mail addresses.
 */
public class PhoneBookContact {

    private final long contactId;
    private final String name;
    private final String surname;
    private final List<PhoneBookPhone> phones;
    private final List<PhoneBookEmail> emails;

    public PhoneBookContact(long contactId, String name, String surname, List<PhoneBookPhone> phones,
                            List<PhoneBookEmail> emails) {
        this.contactId = contactId;
        this.name = name;
        this.surname = surname;
        // A null list throws NullPointerException here, so a contact without phones or e-mails
        // needs an empty list.
        this.phones = new ArrayList<>(phones);
        this.emails = new ArrayList<>(emails);
    }

    public long getContactId() {
        return contactId;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    /**
     * Changes made through this list change this contact.
     */
    public List<PhoneBookPhone> getPhones() {
        return phones;
    }

    public List<PhoneBookEmail> getEmails() {
        return emails;
    }
}
