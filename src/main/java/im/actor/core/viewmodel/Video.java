package im.actor.core.viewmodel;

/**
 * A video on this device, as the gallery lists it, with its duration in seconds.
 */
public class Video extends Media {

    private final int duration;

    public Video(String absolutePath, int duration) {
        super(absolutePath);
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
