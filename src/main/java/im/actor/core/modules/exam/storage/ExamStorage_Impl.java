package im.actor.core.modules.exam.storage;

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
public final class ExamStorage_Impl extends ExamStorage {
  private volatile SubmissionDao _submissionDao;

  private volatile QuestionDao _questionDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `exam_submissions` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `senderId` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER, `status` INTEGER NOT NULL, `passed` INTEGER NOT NULL, `info` TEXT, `answersList` TEXT NOT NULL, `pending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `exam_questions` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `data` TEXT, PRIMARY KEY(`peerId`, `randomId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8708a980c3c51f7c7f199536a9f317ad')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `exam_submissions`");
        db.execSQL("DROP TABLE IF EXISTS `exam_questions`");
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
        final HashMap<String, TableInfo.Column> _columnsExamSubmissions = new HashMap<String, TableInfo.Column>(10);
        _columnsExamSubmissions.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExamSubmissions.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExamSubmissions.put("senderId", new TableInfo.Column("senderId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExamSubmissions.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExamSubmissions.put("endTime", new TableInfo.Column("endTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExamSubmissions.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExamSubmissions.put("passed", new TableInfo.Column("passed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExamSubmissions.put("info", new TableInfo.Column("info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExamSubmissions.put("answersList", new TableInfo.Column("answersList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExamSubmissions.put("pending", new TableInfo.Column("pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExamSubmissions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExamSubmissions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExamSubmissions = new TableInfo("exam_submissions", _columnsExamSubmissions, _foreignKeysExamSubmissions, _indicesExamSubmissions);
        final TableInfo _existingExamSubmissions = TableInfo.read(db, "exam_submissions");
        if (!_infoExamSubmissions.equals(_existingExamSubmissions)) {
          return new RoomOpenHelper.ValidationResult(false, "exam_submissions(im.actor.core.modules.exam.storage.SubmissionModel).\n"
                  + " Expected:\n" + _infoExamSubmissions + "\n"
                  + " Found:\n" + _existingExamSubmissions);
        }
        final HashMap<String, TableInfo.Column> _columnsExamQuestions = new HashMap<String, TableInfo.Column>(3);
        _columnsExamQuestions.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExamQuestions.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExamQuestions.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExamQuestions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExamQuestions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExamQuestions = new TableInfo("exam_questions", _columnsExamQuestions, _foreignKeysExamQuestions, _indicesExamQuestions);
        final TableInfo _existingExamQuestions = TableInfo.read(db, "exam_questions");
        if (!_infoExamQuestions.equals(_existingExamQuestions)) {
          return new RoomOpenHelper.ValidationResult(false, "exam_questions(im.actor.core.modules.exam.storage.QuestionModel).\n"
                  + " Expected:\n" + _infoExamQuestions + "\n"
                  + " Found:\n" + _existingExamQuestions);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8708a980c3c51f7c7f199536a9f317ad", "0e37356ef5357718ea33f09ab958de1e");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "exam_submissions","exam_questions");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `exam_submissions`");
      _db.execSQL("DELETE FROM `exam_questions`");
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
    _typeConvertersMap.put(SubmissionDao.class, SubmissionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QuestionDao.class, QuestionDao_Impl.getRequiredConverters());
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
  public SubmissionDao submissionDao() {
    if (_submissionDao != null) {
      return _submissionDao;
    } else {
      synchronized(this) {
        if(_submissionDao == null) {
          _submissionDao = new SubmissionDao_Impl(this);
        }
        return _submissionDao;
      }
    }
  }

  @Override
  public QuestionDao questionDao() {
    if (_questionDao != null) {
      return _questionDao;
    } else {
      synchronized(this) {
        if(_questionDao == null) {
          _questionDao = new QuestionDao_Impl(this);
        }
        return _questionDao;
      }
    }
  }
}
