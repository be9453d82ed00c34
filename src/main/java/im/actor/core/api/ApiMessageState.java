package im.actor.core.api;

/**
 * Delivery state of a message as the server reports it in history. READ implies RECEIVED.
 */
public enum ApiMessageState {

    SENT(1),
    RECEIVED(2),
    READ(3),
    UNSUPPORTED_VALUE(-1);

    private int value;

    ApiMessageState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ApiMessageState parse(int value) {
        switch (value) {
            case 1:
                return ApiMessageState.SENT;
            case 2:
                return ApiMessageState.RECEIVED;
            case 3:
                return ApiMessageState.READ;
            default:
                return ApiMessageState.UNSUPPORTED_VALUE;
        }
    }
}
