/*
 * Stand-in for the android-bridge library's CallType: how the page gets a native method's answer.
 * FULL_SYNC returns it from the JS call itself; FULL_PROMISE returns a JS Promise that settles
 * when the method's Promise does.
 */
package de.andycandy.android.bridge;

public enum CallType {
    FULL_SYNC,
    FULL_PROMISE
}
