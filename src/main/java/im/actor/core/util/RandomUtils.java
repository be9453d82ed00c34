package im.actor.core.util;

import java.security.SecureRandom;

public final class RandomUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A random id for a message or an upload (a rid), over the whole long range.
     */
    public static long nextRid() {
        return RANDOM.nextLong();
    }

    /**
     * A random number from 0 to bound - 1.
     */
    public static int randomId(int bound) {
        return RANDOM.nextInt(bound);
    }

    private RandomUtils() {
    }
}
