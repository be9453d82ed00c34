package im.actor.runtime.storage;

import java.util.List;

/**
 * Where a ListEngine keeps its items as Bser bytes between runs. An engine without one keeps them
 * in memory only.
 */
public interface ListStorage {

    List<byte[]> loadAll();

    void put(long id, byte[] data);

    void delete(long id);

    void clear();
}
