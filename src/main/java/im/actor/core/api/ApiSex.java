package im.actor.core.api;

/**
 * Sex of a user as the server tells it. A number this app does not know parses to
 * UNSUPPORTED_VALUE.
 */
public enum ApiSex {

    UNKNOWN(1),
    MALE(2),
    FEMALE(3),
    UNSUPPORTED_VALUE(-1);

    private int value;

    ApiSex(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ApiSex parse(int value) {
        switch (value) {
            case 1:
                return ApiSex.UNKNOWN;
            case 2:
                return ApiSex.MALE;
            case 3:
                return ApiSex.FEMALE;
            default:
                return ApiSex.UNSUPPORTED_VALUE;
        }
    }
}
