package im.actor.core.modules.meeting.storage;

import java.io.Serializable;

import im.actor.core.modules.meeting.entity.Location;

/**
 * Where a meeting is held: the address, the map point and a link (each may be null); kept in the
 * meeting's row as JSON and handed between the meeting's screens.
 */
public class LocationModel implements Serializable {
    private String address;
    private Location location;
    private String link;

    public LocationModel(String address, Location location, String link) {
        this.address = address;
        this.location = location;
        this.link = link;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
