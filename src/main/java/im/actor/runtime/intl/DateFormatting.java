package im.actor.runtime.intl;

public final class DateFormatting {

    /**
     * The time now, in milliseconds since the epoch.
     */
    public static long now() {
        return System.currentTimeMillis();
    }

    private DateFormatting() {
    }
}
