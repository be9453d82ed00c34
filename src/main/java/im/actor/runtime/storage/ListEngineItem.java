package im.actor.runtime.storage;

/**
 * An item that a ListEngine keeps: its id, the key it is sorted by, the text searches match, and
 * the fields filters read.
 */
public interface ListEngineItem {

    long getEngineId();

    long getEngineSort();

    String getEngineSearch();

    String getJsonType();

    Boolean getForcePublic();

    Long getParentId();

    Long getQuoteId();
}
