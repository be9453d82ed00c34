/*
 * Carries a map point as two doubles, longitude first under tag 1 and latitude under tag 2, the
 * reverse of the common latitude-then-longitude order.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Message kind 9: a point on the map. Tags: longitude 1, latitude 2 (degrees).
 */
public class ApiLocationMessage extends ApiMessage {

    private double longitude;
    private double latitude;

    /**
     * The constructor also takes longitude first, so new ApiLocationMessage(13.4, 52.5) means
     * longitude 13.4 and latitude 52.5.
     */
    public ApiLocationMessage(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public ApiLocationMessage() {

    }

    @Override
    public int getHeader() {
        return 9;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public double getLatitude() {
        return this.latitude;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Swapping these two tags would swap the coordinates of every point read.
        this.longitude = values.getDouble(1);
        this.latitude = values.getDouble(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeDouble(1, this.longitude);
        writer.writeDouble(2, this.latitude);
    }

    @Override
    public String toString() {
        String res = "struct LocationMessage{";
        res += "longitude=" + this.longitude;
        res += ", latitude=" + this.latitude;
        res += "}";
        return res;
    }
}
