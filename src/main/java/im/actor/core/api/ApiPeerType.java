package im.actor.core.api;

/**
 * Kind of a peer on the wire. A number this app does not know parses to UNSUPPORTED_VALUE.
 */
public enum ApiPeerType {

    PRIVATE(1),
    GROUP(2),
    UNSUPPORTED_VALUE(-1);

    private int value;

    ApiPeerType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ApiPeerType parse(int value) {
        switch (value) {
            case 1:
                return ApiPeerType.PRIVATE;
            case 2:
                return ApiPeerType.GROUP;
            default:
                return ApiPeerType.UNSUPPORTED_VALUE;
        }
    }
}
