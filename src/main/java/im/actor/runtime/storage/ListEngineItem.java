package im.actor.runtime.storage;

/**
 * An item that a ListEngine keeps: its id, the key it is sorted by, the text searches match, and
 * the fields filters read.
 */
public interface ListEngineItem {

    long getEngineId();

    long getEngineSort();

    String getEngineSearch();

    // The fields filters read; an item that has none of them leaves these as they are.

    default String getJsonType() {
        return null;
    }

    default Boolean getForcePublic() {
        return null;
    }

    default Long getParentId() {
        return null;
    }

    default Long getQuoteId() {
        return null;
    }
}
