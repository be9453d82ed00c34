/*
 * A latitude and longitude pair, set once by the constructor and only read through getters. It is
 * Serializable, so it can go into a Bundle.
 */
package im.actor.core.modules.meeting.entity;

import java.io.Serializable;

/**
 * A point on the map, as a meeting's location_coordinates.
 */
public class Location implements Serializable {
    private double latitude;
    private double longitude;

    public Location(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
