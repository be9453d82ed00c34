package im.actor.core.api;

import java.io.IOException;

/**
 * A value of a group or user ext map. A field of this type travels as a container: the kind's
 * header under tag 1 and the kind's own body under tag 2.
 */
public abstract class ApiRawValue extends ApiContainer {

    public static ApiRawValue fromBytes(byte[] src) throws IOException {
        return parseContainer(src, header -> {
            switch (header) {
                case 1:
                    return new ApiStringValue();
                case 2:
                    return new ApiLongValue();
                case 3:
                    return new ApiBoolValue();
                case 4:
                    return new ApiMapValue();
                default:
                    return null;
            }
        }, "raw value");
    }
}
