package im.actor.core.viewmodel;

/**
 * A photo on this device, as the gallery lists it. Two entries for the same path are the same
 * media, so a selection survives the gallery list being replaced.
 */
public class Media {

    private final String absolutePath;

    public Media(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return absolutePath.equals(((Media) o).absolutePath);
    }

    @Override
    public int hashCode() {
        return absolutePath.hashCode();
    }
}
