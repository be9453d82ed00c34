package im.actor.core.modules.common.storage;

import androidx.room.RoomDatabase;

/**
 * The base of the modules' Room databases: the storage an EntityModule keeps the entities of its
 * groups in.
 */
public abstract class EntityStorage extends RoomDatabase {

}
