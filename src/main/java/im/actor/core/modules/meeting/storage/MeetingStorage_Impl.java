package im.actor.core.modules.meeting.storage;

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
public final class MeetingStorage_Impl extends MeetingStorage {
  private volatile MeetingDao _meetingDao;

  private volatile AgendaDao _agendaDao;

  private volatile DecisionDao _decisionDao;

  private volatile TagDao _tagDao;

  private volatile GuestUserDao _guestUserDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `meeting_meetings` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `title` TEXT, `date` INTEGER, `status` INTEGER, `duration` INTEGER, `description` TEXT, `location` TEXT, `tagIds` TEXT, `sortKey` INTEGER NOT NULL, `memberUserIds` TEXT, `guestUserIds` TEXT, `pending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `meeting_agendas` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `meetingId` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `duration` INTEGER, `sortKey` INTEGER NOT NULL, `memberUserIds` TEXT, `guestUserIds` TEXT, `pending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `meeting_decisions` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `agendaId` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `status` INTEGER, `date` INTEGER, `sortKey` INTEGER NOT NULL, `memberUserIds` TEXT, `guestUserIds` TEXT, `pending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `meeting_tags` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `title` TEXT, `color` TEXT, `date` INTEGER NOT NULL, `sortKey` INTEGER NOT NULL, `pending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `meeting_guest_users` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `name` TEXT, `date` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c6d7ad51969d91b5144f909c26f538e3')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `meeting_meetings`");
        db.execSQL("DROP TABLE IF EXISTS `meeting_agendas`");
        db.execSQL("DROP TABLE IF EXISTS `meeting_decisions`");
        db.execSQL("DROP TABLE IF EXISTS `meeting_tags`");
        db.execSQL("DROP TABLE IF EXISTS `meeting_guest_users`");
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
        final HashMap<String, TableInfo.Column> _columnsMeetingMeetings = new HashMap<String, TableInfo.Column>(13);
        _columnsMeetingMeetings.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingMeetings.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingMeetings.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingMeetings.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingMeetings.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingMeetings.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingMeetings.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingMeetings.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingMeetings.put("tagIds", new TableInfo.Column("tagIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingMeetings.put("sortKey", new TableInfo.Column("sortKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingMeetings.put("memberUserIds", new TableInfo.Column("memberUserIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingMeetings.put("guestUserIds", new TableInfo.Column("guestUserIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingMeetings.put("pending", new TableInfo.Column("pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeetingMeetings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMeetingMeetings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMeetingMeetings = new TableInfo("meeting_meetings", _columnsMeetingMeetings, _foreignKeysMeetingMeetings, _indicesMeetingMeetings);
        final TableInfo _existingMeetingMeetings = TableInfo.read(db, "meeting_meetings");
        if (!_infoMeetingMeetings.equals(_existingMeetingMeetings)) {
          return new RoomOpenHelper.ValidationResult(false, "meeting_meetings(im.actor.core.modules.meeting.storage.MeetingModel).\n"
                  + " Expected:\n" + _infoMeetingMeetings + "\n"
                  + " Found:\n" + _existingMeetingMeetings);
        }
        final HashMap<String, TableInfo.Column> _columnsMeetingAgendas = new HashMap<String, TableInfo.Column>(10);
        _columnsMeetingAgendas.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingAgendas.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingAgendas.put("meetingId", new TableInfo.Column("meetingId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingAgendas.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingAgendas.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingAgendas.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingAgendas.put("sortKey", new TableInfo.Column("sortKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingAgendas.put("memberUserIds", new TableInfo.Column("memberUserIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingAgendas.put("guestUserIds", new TableInfo.Column("guestUserIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingAgendas.put("pending", new TableInfo.Column("pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeetingAgendas = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMeetingAgendas = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMeetingAgendas = new TableInfo("meeting_agendas", _columnsMeetingAgendas, _foreignKeysMeetingAgendas, _indicesMeetingAgendas);
        final TableInfo _existingMeetingAgendas = TableInfo.read(db, "meeting_agendas");
        if (!_infoMeetingAgendas.equals(_existingMeetingAgendas)) {
          return new RoomOpenHelper.ValidationResult(false, "meeting_agendas(im.actor.core.modules.meeting.storage.AgendaModel).\n"
                  + " Expected:\n" + _infoMeetingAgendas + "\n"
                  + " Found:\n" + _existingMeetingAgendas);
        }
        final HashMap<String, TableInfo.Column> _columnsMeetingDecisions = new HashMap<String, TableInfo.Column>(11);
        _columnsMeetingDecisions.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingDecisions.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingDecisions.put("agendaId", new TableInfo.Column("agendaId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingDecisions.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingDecisions.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingDecisions.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingDecisions.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingDecisions.put("sortKey", new TableInfo.Column("sortKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingDecisions.put("memberUserIds", new TableInfo.Column("memberUserIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingDecisions.put("guestUserIds", new TableInfo.Column("guestUserIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingDecisions.put("pending", new TableInfo.Column("pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeetingDecisions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMeetingDecisions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMeetingDecisions = new TableInfo("meeting_decisions", _columnsMeetingDecisions, _foreignKeysMeetingDecisions, _indicesMeetingDecisions);
        final TableInfo _existingMeetingDecisions = TableInfo.read(db, "meeting_decisions");
        if (!_infoMeetingDecisions.equals(_existingMeetingDecisions)) {
          return new RoomOpenHelper.ValidationResult(false, "meeting_decisions(im.actor.core.modules.meeting.storage.DecisionModel).\n"
                  + " Expected:\n" + _infoMeetingDecisions + "\n"
                  + " Found:\n" + _existingMeetingDecisions);
        }
        final HashMap<String, TableInfo.Column> _columnsMeetingTags = new HashMap<String, TableInfo.Column>(7);
        _columnsMeetingTags.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingTags.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingTags.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingTags.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingTags.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingTags.put("sortKey", new TableInfo.Column("sortKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingTags.put("pending", new TableInfo.Column("pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeetingTags = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMeetingTags = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMeetingTags = new TableInfo("meeting_tags", _columnsMeetingTags, _foreignKeysMeetingTags, _indicesMeetingTags);
        final TableInfo _existingMeetingTags = TableInfo.read(db, "meeting_tags");
        if (!_infoMeetingTags.equals(_existingMeetingTags)) {
          return new RoomOpenHelper.ValidationResult(false, "meeting_tags(im.actor.core.modules.meeting.storage.TagModel).\n"
                  + " Expected:\n" + _infoMeetingTags + "\n"
                  + " Found:\n" + _existingMeetingTags);
        }
        final HashMap<String, TableInfo.Column> _columnsMeetingGuestUsers = new HashMap<String, TableInfo.Column>(4);
        _columnsMeetingGuestUsers.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingGuestUsers.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingGuestUsers.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingGuestUsers.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeetingGuestUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMeetingGuestUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMeetingGuestUsers = new TableInfo("meeting_guest_users", _columnsMeetingGuestUsers, _foreignKeysMeetingGuestUsers, _indicesMeetingGuestUsers);
        final TableInfo _existingMeetingGuestUsers = TableInfo.read(db, "meeting_guest_users");
        if (!_infoMeetingGuestUsers.equals(_existingMeetingGuestUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "meeting_guest_users(im.actor.core.modules.meeting.storage.GuestUserModel).\n"
                  + " Expected:\n" + _infoMeetingGuestUsers + "\n"
                  + " Found:\n" + _existingMeetingGuestUsers);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c6d7ad51969d91b5144f909c26f538e3", "4c23ca629478496dda86e3d759d659da");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "meeting_meetings","meeting_agendas","meeting_decisions","meeting_tags","meeting_guest_users");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `meeting_meetings`");
      _db.execSQL("DELETE FROM `meeting_agendas`");
      _db.execSQL("DELETE FROM `meeting_decisions`");
      _db.execSQL("DELETE FROM `meeting_tags`");
      _db.execSQL("DELETE FROM `meeting_guest_users`");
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
    _typeConvertersMap.put(MeetingDao.class, MeetingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AgendaDao.class, AgendaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DecisionDao.class, DecisionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TagDao.class, TagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GuestUserDao.class, GuestUserDao_Impl.getRequiredConverters());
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
  public MeetingDao meetingDao() {
    if (_meetingDao != null) {
      return _meetingDao;
    } else {
      synchronized(this) {
        if(_meetingDao == null) {
          _meetingDao = new MeetingDao_Impl(this);
        }
        return _meetingDao;
      }
    }
  }

  @Override
  public AgendaDao agendaDao() {
    if (_agendaDao != null) {
      return _agendaDao;
    } else {
      synchronized(this) {
        if(_agendaDao == null) {
          _agendaDao = new AgendaDao_Impl(this);
        }
        return _agendaDao;
      }
    }
  }

  @Override
  public DecisionDao decisionDao() {
    if (_decisionDao != null) {
      return _decisionDao;
    } else {
      synchronized(this) {
        if(_decisionDao == null) {
          _decisionDao = new DecisionDao_Impl(this);
        }
        return _decisionDao;
      }
    }
  }

  @Override
  public TagDao tagDao() {
    if (_tagDao != null) {
      return _tagDao;
    } else {
      synchronized(this) {
        if(_tagDao == null) {
          _tagDao = new TagDao_Impl(this);
        }
        return _tagDao;
      }
    }
  }

  @Override
  public GuestUserDao guestUserDao() {
    if (_guestUserDao != null) {
      return _guestUserDao;
    } else {
      synchronized(this) {
        if(_guestUserDao == null) {
          _guestUserDao = new GuestUserDao_Impl(this);
        }
        return _guestUserDao;
      }
    }
  }
}
