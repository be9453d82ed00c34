package im.actor.core.entity;

/**
 * One phone number of a phone book contact, as digits.
 */
public class PhoneBookPhone {

    private final long number;

    public PhoneBookPhone(long number) {
        this.number = number;
    }

    public long getNumber() {
        return number;
    }
}
