package im.actor.core.modules.workspace.storage;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class WorkspaceStorage_Impl extends WorkspaceStorage {
  private volatile EventDao _eventDao;

  private volatile OccasionDao _occasionDao;

  private volatile IslamicOffsetDao _islamicOffsetDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`peerUniqueId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `type` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `startDate` INTEGER NOT NULL, `endDate` INTEGER, `eventId` INTEGER, PRIMARY KEY(`peerUniqueId`, `randomId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `occasions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `calendarType` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `isHoliday` INTEGER NOT NULL, `persianDescription` TEXT NOT NULL, `englishDescription` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `islamic_offsets` (`year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `numberOfRealDays` INTEGER NOT NULL, `differenceOffset` INTEGER NOT NULL, PRIMARY KEY(`year`, `month`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a2969c5b3330e7a624dce6fe6b978f2c')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `events`");
        db.execSQL("DROP TABLE IF EXISTS `occasions`");
        db.execSQL("DROP TABLE IF EXISTS `islamic_offsets`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsEvents = new HashMap<String, TableInfo.Column>(8);
        _columnsEvents.put("peerUniqueId", new TableInfo.Column("peerUniqueId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("startDate", new TableInfo.Column("startDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("endDate", new TableInfo.Column("endDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("eventId", new TableInfo.Column("eventId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvents = new TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
        final TableInfo _existingEvents = TableInfo.read(db, "events");
        if (!_infoEvents.equals(_existingEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "events(im.actor.core.modules.workspace.storage.EventModel).\n"
                  + " Expected:\n" + _infoEvents + "\n"
                  + " Found:\n" + _existingEvents);
        }
        final HashMap<String, TableInfo.Column> _columnsOccasions = new HashMap<String, TableInfo.Column>(7);
        _columnsOccasions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOccasions.put("calendarType", new TableInfo.Column("calendarType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOccasions.put("month", new TableInfo.Column("month", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOccasions.put("day", new TableInfo.Column("day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOccasions.put("isHoliday", new TableInfo.Column("isHoliday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOccasions.put("persianDescription", new TableInfo.Column("persianDescription", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOccasions.put("englishDescription", new TableInfo.Column("englishDescription", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOccasions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOccasions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOccasions = new TableInfo("occasions", _columnsOccasions, _foreignKeysOccasions, _indicesOccasions);
        final TableInfo _existingOccasions = TableInfo.read(db, "occasions");
        if (!_infoOccasions.equals(_existingOccasions)) {
          return new RoomOpenHelper.ValidationResult(false, "occasions(im.actor.core.modules.workspace.storage.OccasionModel).\n"
                  + " Expected:\n" + _infoOccasions + "\n"
                  + " Found:\n" + _existingOccasions);
        }
        final HashMap<String, TableInfo.Column> _columnsIslamicOffsets = new HashMap<String, TableInfo.Column>(4);
        _columnsIslamicOffsets.put("year", new TableInfo.Column("year", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIslamicOffsets.put("month", new TableInfo.Column("month", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIslamicOffsets.put("numberOfRealDays", new TableInfo.Column("numberOfRealDays", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIslamicOffsets.put("differenceOffset", new TableInfo.Column("differenceOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIslamicOffsets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIslamicOffsets = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIslamicOffsets = new TableInfo("islamic_offsets", _columnsIslamicOffsets, _foreignKeysIslamicOffsets, _indicesIslamicOffsets);
        final TableInfo _existingIslamicOffsets = TableInfo.read(db, "islamic_offsets");
        if (!_infoIslamicOffsets.equals(_existingIslamicOffsets)) {
          return new RoomOpenHelper.ValidationResult(false, "islamic_offsets(im.actor.core.modules.workspace.storage.IslamicOffsetModel).\n"
                  + " Expected:\n" + _infoIslamicOffsets + "\n"
                  + " Found:\n" + _existingIslamicOffsets);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a2969c5b3330e7a624dce6fe6b978f2c", "d677fd83038e7f65644787597d7ba3a9");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "events","occasions","islamic_offsets");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `events`");
      _db.execSQL("DELETE FROM `occasions`");
      _db.execSQL("DELETE FROM `islamic_offsets`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(EventDao.class, EventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OccasionDao.class, OccasionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(IslamicOffsetDao.class, IslamicOffsetDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public EventDao eventDao() {
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new EventDao_Impl(this);
        }
        return _eventDao;
      }
    }
  }

  @Override
  public OccasionDao occasionDao() {
    if (_occasionDao != null) {
      return _occasionDao;
    } else {
      synchronized(this) {
        if(_occasionDao == null) {
          _occasionDao = new OccasionDao_Impl(this);
        }
        return _occasionDao;
      }
    }
  }

  @Override
  public IslamicOffsetDao islamicOffsetDao() {
    if (_islamicOffsetDao != null) {
      return _islamicOffsetDao;
    } else {
      synchronized(this) {
        if(_islamicOffsetDao == null) {
          _islamicOffsetDao = new IslamicOffsetDao_Impl(this);
        }
        return _islamicOffsetDao;
      }
    }
  }
}
