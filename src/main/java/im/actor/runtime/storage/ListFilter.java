package im.actor.runtime.storage;

/**
 * Which items of an engine a display list shows. The engine's ListFilterModule decides whether an
 * item passes.
 */
public class ListFilter {

    public enum FilterType {
        NONE
    }

    private final FilterType type;

    public ListFilter(FilterType type) {
        this.type = type;
    }

    public FilterType getType() {
        return type;
    }
}
