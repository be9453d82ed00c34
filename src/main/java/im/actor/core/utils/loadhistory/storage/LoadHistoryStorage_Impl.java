/*
 * Implements a Room database, schema version 1, with three tables: file download records, the
 * downloaded blocks of each file, and message load progress. createOpenHelper sets up the
 * lifecycle delegate. That delegate creates or drops the tables, records the schema identity,
 * forwards create, open and destructive-migration events to registered callbacks, and checks that
 * the tables on disk match the expected layout. The invalidation tracker watches the same three
 * tables, so observers are notified when they change. Three DAO getters each build their DAO
 * lazily, once per database instance, and every DAO shares this object for its queries and
 * transactions.
 */
package im.actor.core.utils.loadhistory.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import im.actor.core.utils.loadhistory.entity.file.FileDownloadHistoryDao;
import im.actor.core.utils.loadhistory.entity.file.FileDownloadHistoryDao_Impl;
import im.actor.core.utils.loadhistory.entity.file.FileDownloadedPartDao;
import im.actor.core.utils.loadhistory.entity.file.FileDownloadedPartDao_Impl;
import im.actor.core.utils.loadhistory.entity.message.MessageLoadHistoryDao;
import im.actor.core.utils.loadhistory.entity.message.MessageLoadHistoryDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The lifecycle delegate, the invalidation tracker and clearAllTables must all list the same three
 * tables. Adding a table means updating each of them, and also the validation in onValidateSchema
 * and the identity values.
 */
@SuppressWarnings("all")
public final class LoadHistoryStorage_Impl extends LoadHistoryStorage {
  /**
   * Each DAO field is volatile so the unsynchronized first check in its getter sees a fully built
   * instance. Each stays null until its getter is first called.
   */
  private volatile FileDownloadHistoryDao _fileDownloadHistoryDao;

  private volatile FileDownloadedPartDao _fileDownloadedPartDao;

  private volatile MessageLoadHistoryDao _messageLoadHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is the schema version RoomOpenHelper compares against the file's stored version to
    // decide whether migrations run. The two strings passed after the delegate are the identity
    // value and a legacy value. RoomOpenHelper compares them with the row kept in
    // room_master_table to detect a schema that differs from this one.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each file has one row, keyed by fileId alone, so inserting the same fileId again
        // conflicts unless the DAO replaces it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `file_download_history` (`fileId` INTEGER NOT NULL, `fileReference` TEXT NOT NULL, `partsCount` INTEGER NOT NULL, PRIMARY KEY(`fileId`))");
        // The composite key (fileId, blockIndex) lets each block of a file be recorded at most
        // once. Any number of blocks may be recorded per file.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `file_downloaded_parts` (`fileId` INTEGER NOT NULL, `blockIndex` INTEGER NOT NULL, PRIMARY KEY(`fileId`, `blockIndex`))");
        // id is INTEGER PRIMARY KEY without NOT NULL, so in SQLite it aliases the rowid. Inserting
        // a null id makes SQLite assign the next rowid instead of storing null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_load_history` (`id` INTEGER, `conductorId` INTEGER, `peerUniqueId` INTEGER NOT NULL, `messageCount` INTEGER, `loadedCount` INTEGER, `justArchived` INTEGER NOT NULL, `parentIds` TEXT, `dataTypes` TEXT, `notDataTypes` TEXT, `loadChildren` INTEGER NOT NULL, `randomIds` TEXT, `lastLoadedMessageDate` INTEGER, `isLoadCompleted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Row 42 of room_master_table holds the identity value written on the next line.
        // RoomOpenHelper reads it on later opens to confirm the schema still matches.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5cf7df760f4c6d45c9205b9e2570648b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // This runs for a destructive migration. All data in the three tables is lost, and
        // room_master_table is left for Room to rewrite.
        _db.execSQL("DROP TABLE IF EXISTS `file_download_history`");
        _db.execSQL("DROP TABLE IF EXISTS `file_downloaded_parts`");
        _db.execSQL("DROP TABLE IF EXISTS `message_load_history`");
        // mCallbacks stays null when no callbacks were registered, so each loop is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the tracker is initialised, and before callbacks run, so
        // both already see an open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Sync triggers are removed before migration statements run, so schema changes are not
        // blocked by them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // RoomOpenHelper calls this after creation or migration. A false result stops the database
      // from opening and reports the table's expected and found layouts.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsFileDownloadHistory = new HashMap<String, TableInfo.Column>(3);
        // The fourth argument is the column's position in the primary key, with 0 meaning not part
        // of it. fileId is 1, the only key column here.
        _columnsFileDownloadHistory.put("fileId", new TableInfo.Column("fileId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileDownloadHistory.put("fileReference", new TableInfo.Column("fileReference", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileDownloadHistory.put("partsCount", new TableInfo.Column("partsCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileDownloadHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFileDownloadHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFileDownloadHistory = new TableInfo("file_download_history", _columnsFileDownloadHistory, _foreignKeysFileDownloadHistory, _indicesFileDownloadHistory);
        final TableInfo _existingFileDownloadHistory = TableInfo.read(_db, "file_download_history");
        // TableInfo.equals compares columns, foreign keys and indices. A changed type, nullability
        // or key position in the stored table therefore fails here, and the later tables are not
        // checked.
        if (! _infoFileDownloadHistory.equals(_existingFileDownloadHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "file_download_history(im.actor.core.utils.loadhistory.entity.file.FileDownloadHistoryModel).\n"
                  + " Expected:\n" + _infoFileDownloadHistory + "\n"
                  + " Found:\n" + _existingFileDownloadHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsFileDownloadedParts = new HashMap<String, TableInfo.Column>(2);
        _columnsFileDownloadedParts.put("fileId", new TableInfo.Column("fileId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Positions 1 and 2 mirror PRIMARY KEY(fileId, blockIndex). A table created with the key
        // columns in the other order would have positions 2 and 1 and fail validation.
        _columnsFileDownloadedParts.put("blockIndex", new TableInfo.Column("blockIndex", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileDownloadedParts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFileDownloadedParts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFileDownloadedParts = new TableInfo("file_downloaded_parts", _columnsFileDownloadedParts, _foreignKeysFileDownloadedParts, _indicesFileDownloadedParts);
        final TableInfo _existingFileDownloadedParts = TableInfo.read(_db, "file_downloaded_parts");
        if (! _infoFileDownloadedParts.equals(_existingFileDownloadedParts)) {
          return new RoomOpenHelper.ValidationResult(false, "file_downloaded_parts(im.actor.core.utils.loadhistory.entity.file.FileDownloadedPartModel).\n"
                  + " Expected:\n" + _infoFileDownloadedParts + "\n"
                  + " Found:\n" + _existingFileDownloadedParts);
        }
        final HashMap<String, TableInfo.Column> _columnsMessageLoadHistory = new HashMap<String, TableInfo.Column>(13);
        // notNull is false because the CREATE statement declares id without NOT NULL, even though
        // it is the primary key.
        _columnsMessageLoadHistory.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageLoadHistory.put("conductorId", new TableInfo.Column("conductorId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageLoadHistory.put("peerUniqueId", new TableInfo.Column("peerUniqueId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageLoadHistory.put("messageCount", new TableInfo.Column("messageCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageLoadHistory.put("loadedCount", new TableInfo.Column("loadedCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageLoadHistory.put("justArchived", new TableInfo.Column("justArchived", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageLoadHistory.put("parentIds", new TableInfo.Column("parentIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageLoadHistory.put("dataTypes", new TableInfo.Column("dataTypes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageLoadHistory.put("notDataTypes", new TableInfo.Column("notDataTypes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageLoadHistory.put("loadChildren", new TableInfo.Column("loadChildren", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageLoadHistory.put("randomIds", new TableInfo.Column("randomIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageLoadHistory.put("lastLoadedMessageDate", new TableInfo.Column("lastLoadedMessageDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageLoadHistory.put("isLoadCompleted", new TableInfo.Column("isLoadCompleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageLoadHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageLoadHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageLoadHistory = new TableInfo("message_load_history", _columnsMessageLoadHistory, _foreignKeysMessageLoadHistory, _indicesMessageLoadHistory);
        final TableInfo _existingMessageLoadHistory = TableInfo.read(_db, "message_load_history");
        if (! _infoMessageLoadHistory.equals(_existingMessageLoadHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "message_load_history(im.actor.core.utils.loadhistory.entity.message.MessageLoadHistoryModel).\n"
                  + " Expected:\n" + _infoMessageLoadHistory + "\n"
                  + " Found:\n" + _existingMessageLoadHistory);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5cf7df760f4c6d45c9205b9e2570648b", "4bf16a611694aaaca09696e5552bd85b");
    // The file name and the callback come from the configuration the database was built with. The
    // factory turns this into the platform open helper that actually opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The empty maps mean there are no full-text shadow tables and no views, so only the three
    // listed tables are observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "file_download_history","file_downloaded_parts","message_load_history");
  }

  @Override
  public void clearAllTables() {
    // Room's assertion throws when this is called on the main thread, because the deletes and
    // VACUUM below are blocking disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction. If any statement throws, endTransaction in the
      // finally block rolls back without setTransactionSuccessful, so no table is left
      // half-cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `file_download_history`");
      _db.execSQL("DELETE FROM `file_downloaded_parts`");
      _db.execSQL("DELETE FROM `message_load_history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full checkpoint moves the deletions from the write-ahead log into the main file, so the
      // VACUUM that follows can shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. If the caller already held an outer
      // transaction, the nested end leaves it open and this step is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO's entry lists the converter classes its queries need. Room uses this map to check
    // that those converters were supplied when the database was built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FileDownloadHistoryDao.class, FileDownloadHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FileDownloadedPartDao.class, FileDownloadedPartDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageLoadHistoryDao.class, MessageLoadHistoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are required, so this set is empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations exist. Moving beyond version 1 depends on migrations supplied by the
    // builder or on destructive migration.
    return Arrays.asList();
  }

  @Override
  public FileDownloadHistoryDao getFileDownloadHistoryDao() {
    // This is double-checked locking. The fast path skips the lock once the DAO exists, and the
    // check inside the lock stops two racing threads from both constructing one.
    if (_fileDownloadHistoryDao != null) {
      return _fileDownloadHistoryDao;
    } else {
      synchronized(this) {
        if(_fileDownloadHistoryDao == null) {
          _fileDownloadHistoryDao = new FileDownloadHistoryDao_Impl(this);
        }
        return _fileDownloadHistoryDao;
      }
    }
  }

  @Override
  public FileDownloadedPartDao getFileDownloadedPartDao() {
    if (_fileDownloadedPartDao != null) {
      return _fileDownloadedPartDao;
    } else {
      // This locks on the database object itself, so all three DAO getters share one lock.
      synchronized(this) {
        if(_fileDownloadedPartDao == null) {
          _fileDownloadedPartDao = new FileDownloadedPartDao_Impl(this);
        }
        return _fileDownloadedPartDao;
      }
    }
  }

  @Override
  public MessageLoadHistoryDao getMessageLoadHistoryDao() {
    if (_messageLoadHistoryDao != null) {
      return _messageLoadHistoryDao;
    } else {
      synchronized(this) {
        if(_messageLoadHistoryDao == null) {
          // The DAO receives this database and uses it for its statements and transactions. It is
          // not created again for the life of this instance.
          _messageLoadHistoryDao = new MessageLoadHistoryDao_Impl(this);
        }
        return _messageLoadHistoryDao;
      }
    }
  }
}
