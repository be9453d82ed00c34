package im.actor.core.api;

import java.io.IOException;

/**
 * What a service message reports. A field of this type travels as a container: the kind's
 * header under tag 1 and the kind's own body under tag 2.
 */
public abstract class ApiServiceEx extends ApiContainer {

    public static ApiServiceEx fromBytes(byte[] src) throws IOException {
        return parseContainer(src, header -> {
            switch (header) {
                case 1:
                    return new ApiServiceExGroupAct();
                default:
                    return null;
            }
        }, "service extension");
    }
}
