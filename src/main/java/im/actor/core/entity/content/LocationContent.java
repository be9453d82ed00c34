/*
 * Holds a map point's longitude and latitude, copied from an api location message; toApiMessage
 * rebuilds the same message from those two doubles, longitude first.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiLocationMessage;
import im.actor.core.api.ApiMessage;

/**
 * A point on the map.
 */
public class LocationContent extends AbsContent {

    private final double longitude;
    private final double latitude;

    LocationContent(ApiLocationMessage message) {
        this.longitude = message.getLongitude();
        this.latitude = message.getLatitude();
    }

    @Override
    public ApiMessage toApiMessage() {
        return new ApiLocationMessage(longitude, latitude);
    }
}
