package im.actor.core.api;

/**
 * Paging direction of a history load. FORWARD pages from the given date towards newer messages,
 * BACKWARD towards older ones; a request without a mode pages BACKWARD.
 */
public enum ApiListLoadMode {

    FORWARD(1),
    BACKWARD(2),
    UNSUPPORTED_VALUE(-1);

    private int value;

    ApiListLoadMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ApiListLoadMode parse(int value) {
        switch (value) {
            case 1:
                return ApiListLoadMode.FORWARD;
            case 2:
                return ApiListLoadMode.BACKWARD;
            default:
                return ApiListLoadMode.UNSUPPORTED_VALUE;
        }
    }
}
