/*
 * Supplies the Room runtime with what the abstract database declares. createOpenHelper builds the
 * SQLite helper whose delegate creates, checks and reopens the two tables, and
 * createInvalidationTracker names those tables so observers learn of writes. Each DAO getter hands
 * out one lazily built instance, and clearAllTables empties both tables in one transaction. The
 * table names sit in two constants used by validation, tracking and clearing, while the CREATE
 * statements and DAO SQL spell them out again.
 */
package nl.garnolin.mcdpg.amalia.media.data.playback.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nl.garnolin.mcdpg.amalia.media.data.playback.db.dao.HistoryDao;
import nl.garnolin.mcdpg.amalia.media.data.playback.db.dao.HistoryDao_Impl;
import nl.garnolin.mcdpg.amalia.media.data.playback.db.dao.HistoryPositionDao;
import nl.garnolin.mcdpg.amalia.media.data.playback.db.dao.HistoryPositionDao_Impl;

/**
 * Room's implementation of MediaDatabase (schema version 1), written by hand as the build runs no
 * annotation processor: the two tables of its entities and their DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MediaDatabase_Impl extends MediaDatabase {
  // Must stay equal to the names in the CREATE statements and in the DAO SQL, which repeat them as
  // literals.
  private static final String HISTORY = "history";

  private static final String POSITION = "history_position";

  // Volatile so the unlocked first read in historyDao sees an instance fully built by another
  // thread.
  private volatile HistoryDao _historyDao;

  private volatile HistoryPositionDao _historyPositionDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The version given to the delegate must equal the @Database version; Room compares it with
    // the file's version to decide between creating, migrating or just opening.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Column types and nullability here must match onValidateSchema exactly, or every later
        // open fails; isPremium is an INTEGER holding 0 or 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS `history` (`key` TEXT NOT NULL, `mediaId` TEXT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT, `poster` TEXT, `sourceType` TEXT NOT NULL, `isPremium` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `history_position` (`key` TEXT NOT NULL, `hasBeenCompleted` INTEGER NOT NULL, `totalDurationMillis` INTEGER NOT NULL, `currentProgressMillis` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must equal the first hash passed to RoomOpenHelper below, since
        // Room compares the stored value on each open to detect a changed schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7d3a9e1f5c2b4d6e8f0a1b3c5d7e9f21')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Run when Room rebuilds the schema destructively; host callbacks hear of it only after
        // both tables are gone.
        db.execSQL("DROP TABLE IF EXISTS `history`");
        db.execSQL("DROP TABLE IF EXISTS `history_position`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Keeps the open connection and lets the invalidation tracker set up on it before host
        // callbacks run, so a callback that writes is already tracked.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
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

          // Checks the opened file against the entities. For each table it builds the expected
          // TableInfo, reads the actual one from the file, and returns a failure naming the first
          // table that differs, with both descriptions. For example, a history file whose poster
          // column is NOT NULL fails here, because the expected column is nullable.
          @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsHistory = new HashMap<String, TableInfo.Column>(8);
        // Primary key position 1 marks key as the table's only key column; all other columns use
        // 0.
        _columnsHistory.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        for (String text : Arrays.asList("mediaId", "title", "sourceType")) {
          _columnsHistory.put(text, new TableInfo.Column(text, "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        for (String text : Arrays.asList("subtitle", "poster")) {
          _columnsHistory.put(text, new TableInfo.Column(text, "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        for (String number : Arrays.asList("isPremium", "lastModified")) {
          _columnsHistory.put(number, new TableInfo.Column(number, "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        // No foreign keys or indices are expected, so an index added to the entity must be added
        // here too.
        final TableInfo _infoHistory = new TableInfo(HISTORY, _columnsHistory, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingHistory = TableInfo.read(db, HISTORY);
        if (!_infoHistory.equals(_existingHistory)) {
          return new RoomOpenHelper.ValidationResult(false, HISTORY + "(HistoryEntity).\n Expected:\n" + _infoHistory + "\n Found:\n" + _existingHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsPosition = new HashMap<String, TableInfo.Column>(4);
        _columnsPosition.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        for (String number : Arrays.asList("hasBeenCompleted", "totalDurationMillis", "currentProgressMillis")) {
          _columnsPosition.put(number, new TableInfo.Column(number, "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        final TableInfo _infoPosition = new TableInfo(POSITION, _columnsPosition, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingPosition = TableInfo.read(db, POSITION);
        if (!_infoPosition.equals(_existingPosition)) {
          return new RoomOpenHelper.ValidationResult(false, POSITION + "(HistoryPositionEntity).\n Expected:\n" + _infoPosition + "\n Found:\n" + _existingPosition);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7d3a9e1f5c2b4d6e8f0a1b3c5d7e9f21", "2e4c6a8f0b1d3f5a7c9e1b3d5f7a9c42");
    // Wires the open callback into the helper under the configured file name; the configured
    // factory decides which SQLite implementation opens it.
    final SupportSQLiteOpenHelper.Configuration _helperConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_helperConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both tables are watched, so each committed write to either one reaches Room's observers,
    // such as Flows.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, HISTORY, POSITION);
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so a failure part way leaves neither table cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `" + HISTORY + "`");
      _db.execSQL("DELETE FROM `" + POSITION + "`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint moves logged pages into the main file before VACUUM shrinks it; VACUUM
      // is skipped while an enclosing transaction is still open, as SQLite rejects it inside one.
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
    _typeConvertersMap.put(HistoryDao.class, HistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HistoryPositionDao.class, HistoryPositionDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations exist, so both of these give empty collections.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public HistoryDao historyDao() {
    // Fast path without the lock; the locked re-check makes sure two racing threads still end up
    // sharing one instance.
    if (_historyDao != null) {
      return _historyDao;
    }
    synchronized (this) {
      if (_historyDao == null) {
        _historyDao = new HistoryDao_Impl(this);
      }
      return _historyDao;
    }
  }

  @Override
  public HistoryPositionDao historyPositionDao() {
    if (_historyPositionDao != null) {
      return _historyPositionDao;
    }
    synchronized (this) {
      if (_historyPositionDao == null) {
        _historyPositionDao = new HistoryPositionDao_Impl(this);
      }
      return _historyPositionDao;
    }
  }
}
