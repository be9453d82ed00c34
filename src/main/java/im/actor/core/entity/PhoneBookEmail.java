package im.actor.core.entity;

/**
 * One e-mail address of a phone book contact.
 */
public class PhoneBookEmail {

    private final String email;

    public PhoneBookEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
