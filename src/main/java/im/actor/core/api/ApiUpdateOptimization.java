package im.actor.core.api;

/**
 * An optimization the client tells the server it supports (the list a history load carries).
 * No optimization is named by the app yet, so only the fallback for unknown numbers is here.
 */
public enum ApiUpdateOptimization {

    UNSUPPORTED_VALUE(-1);

    private int value;

    ApiUpdateOptimization(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ApiUpdateOptimization parse(int value) {
        switch (value) {
            default:
                return ApiUpdateOptimization.UNSUPPORTED_VALUE;
        }
    }
}
