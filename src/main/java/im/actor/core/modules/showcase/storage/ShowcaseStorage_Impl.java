package im.actor.core.modules.showcase.storage;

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
public final class ShowcaseStorage_Impl extends ShowcaseStorage {
  private volatile ShowcaseDao _showcaseDao;

  private volatile RowDao _rowDao;

  private volatile RowItemDao _rowItemDao;

  private volatile SSODao _sSODao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `showcase` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `parentId` INTEGER NOT NULL, `itemType` INTEGER NOT NULL, `ofOrder` INTEGER, `title` TEXT, `pending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `showcase_row` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `showcaseId` INTEGER NOT NULL, `type` TEXT NOT NULL, `title` TEXT, `desc` TEXT, `gridType` TEXT, `isEnabled` INTEGER NOT NULL, `sortKey` INTEGER NOT NULL, `pending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `showcase_row_item` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `rowId` INTEGER NOT NULL, `imageId` INTEGER, `accessHash` INTEGER, `fileName` TEXT, `fileSize` INTEGER, `uid` INTEGER, `url` TEXT, `liveStreamUrl` TEXT, `hasInternalShowcase` INTEGER, `isSSOEnabled` INTEGER, `text` TEXT, `roleIds` TEXT, `media` TEXT, `sortKey` INTEGER NOT NULL, `pending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `sso` (`url` TEXT NOT NULL, `token` TEXT NOT NULL, `expiredTime` INTEGER NOT NULL, PRIMARY KEY(`url`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bf068245ddfcbb9af13598a15f8b70ec')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `showcase`");
        db.execSQL("DROP TABLE IF EXISTS `showcase_row`");
        db.execSQL("DROP TABLE IF EXISTS `showcase_row_item`");
        db.execSQL("DROP TABLE IF EXISTS `sso`");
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
        final HashMap<String, TableInfo.Column> _columnsShowcase = new HashMap<String, TableInfo.Column>(7);
        _columnsShowcase.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcase.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcase.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcase.put("itemType", new TableInfo.Column("itemType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcase.put("ofOrder", new TableInfo.Column("ofOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcase.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcase.put("pending", new TableInfo.Column("pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShowcase = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShowcase = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShowcase = new TableInfo("showcase", _columnsShowcase, _foreignKeysShowcase, _indicesShowcase);
        final TableInfo _existingShowcase = TableInfo.read(db, "showcase");
        if (!_infoShowcase.equals(_existingShowcase)) {
          return new RoomOpenHelper.ValidationResult(false, "showcase(im.actor.core.modules.showcase.storage.ShowcaseModel).\n"
                  + " Expected:\n" + _infoShowcase + "\n"
                  + " Found:\n" + _existingShowcase);
        }
        final HashMap<String, TableInfo.Column> _columnsShowcaseRow = new HashMap<String, TableInfo.Column>(10);
        _columnsShowcaseRow.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseRow.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseRow.put("showcaseId", new TableInfo.Column("showcaseId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseRow.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseRow.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseRow.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseRow.put("gridType", new TableInfo.Column("gridType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseRow.put("isEnabled", new TableInfo.Column("isEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseRow.put("sortKey", new TableInfo.Column("sortKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseRow.put("pending", new TableInfo.Column("pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShowcaseRow = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShowcaseRow = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShowcaseRow = new TableInfo("showcase_row", _columnsShowcaseRow, _foreignKeysShowcaseRow, _indicesShowcaseRow);
        final TableInfo _existingShowcaseRow = TableInfo.read(db, "showcase_row");
        if (!_infoShowcaseRow.equals(_existingShowcaseRow)) {
          return new RoomOpenHelper.ValidationResult(false, "showcase_row(im.actor.core.modules.showcase.storage.RowModel).\n"
                  + " Expected:\n" + _infoShowcaseRow + "\n"
                  + " Found:\n" + _existingShowcaseRow);
        }
        final HashMap<String, TableInfo.Column> _columnsShowcaseRowItem = new HashMap<String, TableInfo.Column>(17);
        _columnsShowcaseRowItem.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseRowItem.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseRowItem.put("rowId", new TableInfo.Column("rowId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseRowItem.put("imageId", new TableInfo.Column("imageId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseRowItem.put("accessHash", new TableInfo.Column("accessHash", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseRowItem.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseRowItem.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseRowItem.put("uid", new TableInfo.Column("uid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseRowItem.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseRowItem.put("liveStreamUrl", new TableInfo.Column("liveStreamUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseRowItem.put("hasInternalShowcase", new TableInfo.Column("hasInternalShowcase", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseRowItem.put("isSSOEnabled", new TableInfo.Column("isSSOEnabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseRowItem.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseRowItem.put("roleIds", new TableInfo.Column("roleIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseRowItem.put("media", new TableInfo.Column("media", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseRowItem.put("sortKey", new TableInfo.Column("sortKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseRowItem.put("pending", new TableInfo.Column("pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShowcaseRowItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShowcaseRowItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShowcaseRowItem = new TableInfo("showcase_row_item", _columnsShowcaseRowItem, _foreignKeysShowcaseRowItem, _indicesShowcaseRowItem);
        final TableInfo _existingShowcaseRowItem = TableInfo.read(db, "showcase_row_item");
        if (!_infoShowcaseRowItem.equals(_existingShowcaseRowItem)) {
          return new RoomOpenHelper.ValidationResult(false, "showcase_row_item(im.actor.core.modules.showcase.storage.RowItemModel).\n"
                  + " Expected:\n" + _infoShowcaseRowItem + "\n"
                  + " Found:\n" + _existingShowcaseRowItem);
        }
        final HashMap<String, TableInfo.Column> _columnsSso = new HashMap<String, TableInfo.Column>(3);
        _columnsSso.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSso.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSso.put("expiredTime", new TableInfo.Column("expiredTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSso = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSso = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSso = new TableInfo("sso", _columnsSso, _foreignKeysSso, _indicesSso);
        final TableInfo _existingSso = TableInfo.read(db, "sso");
        if (!_infoSso.equals(_existingSso)) {
          return new RoomOpenHelper.ValidationResult(false, "sso(im.actor.core.modules.showcase.storage.SSOModel).\n"
                  + " Expected:\n" + _infoSso + "\n"
                  + " Found:\n" + _existingSso);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bf068245ddfcbb9af13598a15f8b70ec", "1fdbb7929e7d4b2ae4c9abcc1978d8e0");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "showcase","showcase_row","showcase_row_item","sso");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `showcase`");
      _db.execSQL("DELETE FROM `showcase_row`");
      _db.execSQL("DELETE FROM `showcase_row_item`");
      _db.execSQL("DELETE FROM `sso`");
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
    _typeConvertersMap.put(ShowcaseDao.class, ShowcaseDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RowDao.class, RowDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RowItemDao.class, RowItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SSODao.class, SSODao_Impl.getRequiredConverters());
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
  public ShowcaseDao showcaseDao() {
    if (_showcaseDao != null) {
      return _showcaseDao;
    } else {
      synchronized(this) {
        if(_showcaseDao == null) {
          _showcaseDao = new ShowcaseDao_Impl(this);
        }
        return _showcaseDao;
      }
    }
  }

  @Override
  public RowDao rowDao() {
    if (_rowDao != null) {
      return _rowDao;
    } else {
      synchronized(this) {
        if(_rowDao == null) {
          _rowDao = new RowDao_Impl(this);
        }
        return _rowDao;
      }
    }
  }

  @Override
  public RowItemDao rowItemDao() {
    if (_rowItemDao != null) {
      return _rowItemDao;
    } else {
      synchronized(this) {
        if(_rowItemDao == null) {
          _rowItemDao = new RowItemDao_Impl(this);
        }
        return _rowItemDao;
      }
    }
  }

  @Override
  public SSODao ssoDao() {
    if (_sSODao != null) {
      return _sSODao;
    } else {
      synchronized(this) {
        if(_sSODao == null) {
          _sSODao = new SSODao_Impl(this);
        }
        return _sSODao;
      }
    }
  }
}
