package im.actor.core.viewmodel;

/**
 * One phone number of a user, as digits without the leading +.
 */
public class UserPhone {

    private final long phone;

    public UserPhone(long phone) {
        this.phone = phone;
    }

    public long getPhone() {
        return phone;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UserPhone && ((UserPhone) o).phone == phone;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(phone);
    }
}
