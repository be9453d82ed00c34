/*
 * Wraps an Android SharedPreferences. Each put opens a fresh editor and ends with apply, which
 * updates the in-memory values at once, so a following get sees them, while the disk write runs in
 * the background and reports no failure.
 */
package im.actor.runtime.storage;

import android.content.SharedPreferences;

/**
 * Named values kept between runs. A getter returns its default (getString: null) for a key never
 * written; putString with null removes the key.
 */
public class PreferencesStorage {

    private final SharedPreferences preferences;

    public PreferencesStorage(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void putBool(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBool(String key, boolean defValue) {
        // A key written under another type, such as an int read here, makes SharedPreferences
        // throw ClassCastException instead of returning defValue.
        return preferences.getBoolean(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }
}
