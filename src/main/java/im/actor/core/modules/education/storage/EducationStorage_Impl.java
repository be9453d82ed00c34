package im.actor.core.modules.education.storage;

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
import im.actor.core.modules.education.storage.exam.EduExamDao;
import im.actor.core.modules.education.storage.exam.EduExamDao_Impl;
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
public final class EducationStorage_Impl extends EducationStorage {
  private volatile ItemDao _itemDao;

  private volatile ProfileInfoDao _profileInfoDao;

  private volatile EduExamDao _eduExamDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `education_items` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `type` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `avatarInfo` TEXT, `sectionId` INTEGER, `sort_key` INTEGER NOT NULL, `ext` TEXT, `senderId` INTEGER NOT NULL, `pending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `education_profiles` (`peerId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `date` INTEGER NOT NULL, `pending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `userId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `education_exam_questions` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `examId` INTEGER NOT NULL, `title` TEXT NOT NULL, `q_type` INTEGER NOT NULL, `choices` TEXT, `correct_ids` TEXT, `score` INTEGER NOT NULL, `f_id` INTEGER, `sort_key` INTEGER NOT NULL, `isPending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `education_exam_submissions` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `examId` INTEGER NOT NULL, `senderId` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER, `status` INTEGER NOT NULL, `answers` TEXT NOT NULL, `score` REAL, `pending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b93fe8d07f3a65cadc99f6837c368879')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `education_items`");
        db.execSQL("DROP TABLE IF EXISTS `education_profiles`");
        db.execSQL("DROP TABLE IF EXISTS `education_exam_questions`");
        db.execSQL("DROP TABLE IF EXISTS `education_exam_submissions`");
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
        final HashMap<String, TableInfo.Column> _columnsEducationItems = new HashMap<String, TableInfo.Column>(11);
        _columnsEducationItems.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEducationItems.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEducationItems.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEducationItems.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEducationItems.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEducationItems.put("avatarInfo", new TableInfo.Column("avatarInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEducationItems.put("sectionId", new TableInfo.Column("sectionId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEducationItems.put("sort_key", new TableInfo.Column("sort_key", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEducationItems.put("ext", new TableInfo.Column("ext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEducationItems.put("senderId", new TableInfo.Column("senderId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEducationItems.put("pending", new TableInfo.Column("pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEducationItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEducationItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEducationItems = new TableInfo("education_items", _columnsEducationItems, _foreignKeysEducationItems, _indicesEducationItems);
        final TableInfo _existingEducationItems = TableInfo.read(db, "education_items");
        if (!_infoEducationItems.equals(_existingEducationItems)) {
          return new RoomOpenHelper.ValidationResult(false, "education_items(im.actor.core.modules.education.storage.ItemModel).\n"
                  + " Expected:\n" + _infoEducationItems + "\n"
                  + " Found:\n" + _existingEducationItems);
        }
        final HashMap<String, TableInfo.Column> _columnsEducationProfiles = new HashMap<String, TableInfo.Column>(5);
        _columnsEducationProfiles.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEducationProfiles.put("userId", new TableInfo.Column("userId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEducationProfiles.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEducationProfiles.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEducationProfiles.put("pending", new TableInfo.Column("pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEducationProfiles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEducationProfiles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEducationProfiles = new TableInfo("education_profiles", _columnsEducationProfiles, _foreignKeysEducationProfiles, _indicesEducationProfiles);
        final TableInfo _existingEducationProfiles = TableInfo.read(db, "education_profiles");
        if (!_infoEducationProfiles.equals(_existingEducationProfiles)) {
          return new RoomOpenHelper.ValidationResult(false, "education_profiles(im.actor.core.modules.education.storage.ProfileInfoModel).\n"
                  + " Expected:\n" + _infoEducationProfiles + "\n"
                  + " Found:\n" + _existingEducationProfiles);
        }
        final HashMap<String, TableInfo.Column> _columnsEducationExamQuestions = new HashMap<String, TableInfo.Column>(11);
        _columnsEducationExamQuestions.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEducationExamQuestions.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEducationExamQuestions.put("examId", new TableInfo.Column("examId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEducationExamQuestions.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEducationExamQuestions.put("q_type", new TableInfo.Column("q_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEducationExamQuestions.put("choices", new TableInfo.Column("choices", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEducationExamQuestions.put("correct_ids", new TableInfo.Column("correct_ids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEducationExamQuestions.put("score", new TableInfo.Column("score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEducationExamQuestions.put("f_id", new TableInfo.Column("f_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEducationExamQuestions.put("sort_key", new TableInfo.Column("sort_key", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEducationExamQuestions.put("isPending", new TableInfo.Column("isPending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEducationExamQuestions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEducationExamQuestions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEducationExamQuestions = new TableInfo("education_exam_questions", _columnsEducationExamQuestions, _foreignKeysEducationExamQuestions, _indicesEducationExamQuestions);
        final TableInfo _existingEducationExamQuestions = TableInfo.read(db, "education_exam_questions");
        if (!_infoEducationExamQuestions.equals(_existingEducationExamQuestions)) {
          return new RoomOpenHelper.ValidationResult(false, "education_exam_questions(im.actor.core.modules.education.storage.exam.EduExamQuestionModel).\n"
                  + " Expected:\n" + _infoEducationExamQuestions + "\n"
                  + " Found:\n" + _existingEducationExamQuestions);
        }
        final HashMap<String, TableInfo.Column> _columnsEducationExamSubmissions = new HashMap<String, TableInfo.Column>(10);
        _columnsEducationExamSubmissions.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEducationExamSubmissions.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEducationExamSubmissions.put("examId", new TableInfo.Column("examId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEducationExamSubmissions.put("senderId", new TableInfo.Column("senderId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEducationExamSubmissions.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEducationExamSubmissions.put("endTime", new TableInfo.Column("endTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEducationExamSubmissions.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEducationExamSubmissions.put("answers", new TableInfo.Column("answers", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEducationExamSubmissions.put("score", new TableInfo.Column("score", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEducationExamSubmissions.put("pending", new TableInfo.Column("pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEducationExamSubmissions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEducationExamSubmissions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEducationExamSubmissions = new TableInfo("education_exam_submissions", _columnsEducationExamSubmissions, _foreignKeysEducationExamSubmissions, _indicesEducationExamSubmissions);
        final TableInfo _existingEducationExamSubmissions = TableInfo.read(db, "education_exam_submissions");
        if (!_infoEducationExamSubmissions.equals(_existingEducationExamSubmissions)) {
          return new RoomOpenHelper.ValidationResult(false, "education_exam_submissions(im.actor.core.modules.education.storage.exam.EduExamSubmissionModel).\n"
                  + " Expected:\n" + _infoEducationExamSubmissions + "\n"
                  + " Found:\n" + _existingEducationExamSubmissions);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b93fe8d07f3a65cadc99f6837c368879", "5c50e54446d0307bbc8ccf666a8a07ff");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "education_items","education_profiles","education_exam_questions","education_exam_submissions");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `education_items`");
      _db.execSQL("DELETE FROM `education_profiles`");
      _db.execSQL("DELETE FROM `education_exam_questions`");
      _db.execSQL("DELETE FROM `education_exam_submissions`");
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
    _typeConvertersMap.put(ItemDao.class, ItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProfileInfoDao.class, ProfileInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EduExamDao.class, EduExamDao_Impl.getRequiredConverters());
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
  public ItemDao itemDao() {
    if (_itemDao != null) {
      return _itemDao;
    } else {
      synchronized(this) {
        if(_itemDao == null) {
          _itemDao = new ItemDao_Impl(this);
        }
        return _itemDao;
      }
    }
  }

  @Override
  public ProfileInfoDao profileInfoDao() {
    if (_profileInfoDao != null) {
      return _profileInfoDao;
    } else {
      synchronized(this) {
        if(_profileInfoDao == null) {
          _profileInfoDao = new ProfileInfoDao_Impl(this);
        }
        return _profileInfoDao;
      }
    }
  }

  @Override
  public EduExamDao examDao() {
    if (_eduExamDao != null) {
      return _eduExamDao;
    } else {
      synchronized(this) {
        if(_eduExamDao == null) {
          _eduExamDao = new EduExamDao_Impl(this);
        }
        return _eduExamDao;
      }
    }
  }
}
