/*
 * Wraps Android's Base64 encoder for byte arrays, using the NO_WRAP flag.
 */
package im.actor.runtime.crypto;

import android.util.Base64;

public final class Base64Utils {

    /**
     * Standard Base64, on one line.
     */
    public static String toBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    private Base64Utils() {
    }
}
