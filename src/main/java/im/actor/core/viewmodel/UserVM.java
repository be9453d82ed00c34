package im.actor.core.viewmodel;

import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiUser;
import im.actor.core.entity.Avatar;
import im.actor.core.entity.EntityConverter;
import im.actor.core.entity.Sex;
import im.actor.runtime.mvvm.ValueModel;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A user as the screens bind it: one Value per field, changed by update when the server describes
 * the user again. The presence is not part of the user's description: the module that hears of it
 * changes getPresence() itself.
 */
public class UserVM {

    private final int id;
    private volatile Sex sex;
    private volatile boolean isContact;
    private final ValueModel<String> name;
    private final ValueModel<String> surname;
    private final ValueModel<String> nick;
    private final ValueModel<String> completeName;
    private final ValueModel<Avatar> avatar;
    private final ValueModel<ArrayList<UserPhone>> phones;
    private final ValueModel<Boolean> isVerified;
    private final ValueModel<ApiMapValue> ext;
    private final ValueModel<Boolean> isBlocked;
    private final ValueModel<UserPresence> presence;

    public UserVM(ApiUser user) {
        id = user.getId();
        name = new ValueModel<>("user." + id + ".name", null);
        surname = new ValueModel<>("user." + id + ".surname", null);
        nick = new ValueModel<>("user." + id + ".nick", null);
        completeName = new ValueModel<>("user." + id + ".complete_name", null);
        avatar = new ValueModel<>("user." + id + ".avatar", null);
        phones = new ValueModel<>("user." + id + ".phones", new ArrayList<UserPhone>());
        isVerified = new ValueModel<>("user." + id + ".is_verified", false);
        ext = new ValueModel<>("user." + id + ".ext", null);
        isBlocked = new ValueModel<>("user." + id + ".is_blocked", false);
        presence = new ValueModel<>("user." + id + ".presence", new UserPresence(UserPresence.State.UNKNOWN));
        update(user);
    }

    /**
     * Takes the new description of this user; only the Values that differ tell their subscribers.
     */
    public void update(ApiUser user) {
        sex = EntityConverter.convert(user.getSex());
        isContact = user.isContact();
        name.change(user.getName());
        surname.change(user.getSurname());
        nick.change(user.getNick());
        completeName.change(user.getSurname() == null || user.getSurname().isEmpty()
                ? user.getName() : user.getName() + " " + user.getSurname());
        avatar.change(user.getAvatar() != null ? new Avatar(user.getAvatar()) : null);
        ArrayList<UserPhone> res = new ArrayList<>();
        for (Long phone : user.getPhones()) {
            res.add(new UserPhone(phone));
        }
        phones.change(res);
        isVerified.change(user.isVerified());
        // ApiMapValue has no equals of its own: compare the stored form, so an unchanged ext does
        // not tell the subscribers
        ApiMapValue newExt = user.getExt();
        ApiMapValue oldExt = ext.get();
        if (newExt == null ? oldExt != null
                : oldExt == null || !Arrays.equals(newExt.toByteArray(), oldExt.toByteArray())) {
            ext.change(newExt);
        }
        isBlocked.change(user.isBlocked());
    }

    public int getId() {
        return id;
    }

    public Sex getSex() {
        return sex;
    }

    /**
     * Whether the user is in the current user's contacts.
     */
    public boolean isContact() {
        return isContact;
    }

    public ValueModel<String> getName() {
        return name;
    }

    public ValueModel<String> getSurname() {
        return surname;
    }

    public ValueModel<String> getNick() {
        return nick;
    }

    /**
     * The name followed by the surname, when there is one.
     */
    public ValueModel<String> getCompleteName() {
        return completeName;
    }

    public ValueModel<Avatar> getAvatar() {
        return avatar;
    }

    public ValueModel<ArrayList<UserPhone>> getPhones() {
        return phones;
    }

    public ValueModel<Boolean> getIsVerified() {
        return isVerified;
    }

    public ValueModel<ApiMapValue> getExt() {
        return ext;
    }

    public ValueModel<Boolean> getIsBlocked() {
        return isBlocked;
    }

    public ValueModel<UserPresence> getPresence() {
        return presence;
    }
}
