package im.actor.core.viewmodel;

/**
 * How far the first sync has come: whether the dialogs, the contacts and the settings have been
 * loaded. Each turns true once, when its module reports it.
 */
public class AppStateVM {

    private volatile boolean isDialogsLoaded;
    private volatile boolean isContactsLoaded;
    private volatile boolean isSettingsLoaded;

    public boolean isDialogsLoaded() {
        return isDialogsLoaded;
    }

    public boolean isContactsLoaded() {
        return isContactsLoaded;
    }

    public boolean isSettingsLoaded() {
        return isSettingsLoaded;
    }

    public void onDialogsLoaded() {
        isDialogsLoaded = true;
    }

    public void onContactsLoaded() {
        isContactsLoaded = true;
    }

    public void onSettingsLoaded() {
        isSettingsLoaded = true;
    }
}
