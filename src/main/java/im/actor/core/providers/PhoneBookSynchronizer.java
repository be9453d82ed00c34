package im.actor.core.providers;

/**
 * Keeps the app's users in the device's phone book.
 */
public interface PhoneBookSynchronizer {

    /**
     * Writes the user uid into the phone book, or refreshes the entry written before.
     */
    void addOrUpdateBalonetContact(int uid);

    void deleteBalonetContact(int uid);

    /**
     * Removes every entry the app wrote.
     */
    void deleteAll();

    /**
     * True on the first call only.
     */
    boolean isFirstTime();
}
