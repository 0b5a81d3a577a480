/*
 * Room's concrete database for the games destination. createOpenHelper gives RoomOpenHelper a
 * delegate that creates, drops and validates the three tables, and the TABLES array drives
 * creation checks, validation, invalidation tracking and clearing. Each DAO accessor builds its
 * implementation once, on first call. GamesDestinationDatabase.create reaches this class through
 * Room.databaseBuilder, and opening the file runs the delegate before any DAO query.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination;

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
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.progress.GamePublicationProgressDao;
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.progress.GamePublicationProgressDao_Impl;
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.recentlyplayed.GamePublicationRecentlyPlayedDao;
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.recentlyplayed.GamePublicationRecentlyPlayedDao_Impl;
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.result.GamePublicationResultDao;
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.result.GamePublicationResultDao_Impl;

/**
 * Room's implementation of {@link GamesDestinationDatabase} (schema version 1), as its annotation
 * processor would write it: the three tables, their validation and the DAOs.
 */
public final class GamesDestinationDatabase_Impl extends GamesDestinationDatabase {
  /**
   * This order must match the order of the column maps in onValidateSchema, because validation
   * pairs them by index. The same names are what dropAllTables, clearAllTables and the
   * invalidation tracker act on.
   */
  private static final String[] TABLES = {"GamePublicationResult", "GamePublicationProgress", "GamePublicationRecentlyPlayed"};

  /**
   * Written into room_master_table when the tables are created, and passed to RoomOpenHelper. On
   * each open it is compared with the stored value to tell whether the file's schema matches this
   * code.
   */
  private static final String IDENTITY_HASH = "5e0c1f2a7b3d4e6f8091a2b3c4d5e6f7";

  /**
   * The DAO fields are volatile so that the double-checked locking in the accessors hands other
   * threads a fully built DAO.
   */
  private volatile GamePublicationResultDao _gamePublicationResultDao;

  private volatile GamePublicationProgressDao _gamePublicationProgressDao;

  private volatile GamePublicationRecentlyPlayedDao _gamePublicationRecentlyPlayedDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate version 1 matches the @Database version. The final argument is a legacy hash that
    // RoomOpenHelper also accepts when it checks the stored identity.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Result rows are keyed by gamePublicationId, so each publication has at most one result;
        // rank, value and unit may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GamePublicationResult` (`gamePublicationId` TEXT NOT NULL, `gameId` TEXT NOT NULL, `gameVariantId` TEXT NOT NULL, `rank` TEXT, `value` TEXT, `unit` TEXT, `createdAt` INTEGER NOT NULL, `modifiedAt` INTEGER NOT NULL, PRIMARY KEY(`gamePublicationId`))");
        // Progress rows are keyed by an autoincrement id instead, so one publication can collect
        // many progress rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GamePublicationProgress` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gamePublicationId` TEXT NOT NULL, `gameId` TEXT NOT NULL, `gameVariantId` TEXT NOT NULL, `rank` TEXT, `value` TEXT, `unit` TEXT, `createdAt` INTEGER NOT NULL)");
        // Recently played rows are keyed by publication too, so each publication has at most one
        // such row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GamePublicationRecentlyPlayed` (`gamePublicationId` TEXT NOT NULL, `gameId` TEXT NOT NULL, `gameVariantId` TEXT NOT NULL, `playedAt` INTEGER NOT NULL, PRIMARY KEY(`gamePublicationId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id keeps the identity a single row; INSERT OR REPLACE overwrites it rather
        // than adding a second.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops only the tables in TABLES, leaving room_master_table, then tells each registered
        // callback that a destructive migration happened.
        for (String table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs on a fresh file after createAllTables and passes the event to each callback added
        // on the builder.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The database is stored and the invalidation tracker set up before user callbacks run, so
        // a callback that queries already sees a working database with change tracking.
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

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // For each column, the boolean is NOT NULL and the number is its position in the primary
        // key (1 for the key, 0 otherwise), mirroring the CREATE statements above.
        final HashMap<String, TableInfo.Column> _result = new HashMap<String, TableInfo.Column>(8);
        _result.put("gamePublicationId", column("gamePublicationId", "TEXT", true, 1));
        _result.put("gameId", column("gameId", "TEXT", true, 0));
        _result.put("gameVariantId", column("gameVariantId", "TEXT", true, 0));
        _result.put("rank", column("rank", "TEXT", false, 0));
        _result.put("value", column("value", "TEXT", false, 0));
        _result.put("unit", column("unit", "TEXT", false, 0));
        _result.put("createdAt", column("createdAt", "INTEGER", true, 0));
        _result.put("modifiedAt", column("modifiedAt", "INTEGER", true, 0));
        final HashMap<String, TableInfo.Column> _progress = new HashMap<String, TableInfo.Column>(8);
        _progress.put("id", column("id", "INTEGER", true, 1));
        _progress.put("gamePublicationId", column("gamePublicationId", "TEXT", true, 0));
        _progress.put("gameId", column("gameId", "TEXT", true, 0));
        _progress.put("gameVariantId", column("gameVariantId", "TEXT", true, 0));
        _progress.put("rank", column("rank", "TEXT", false, 0));
        _progress.put("value", column("value", "TEXT", false, 0));
        _progress.put("unit", column("unit", "TEXT", false, 0));
        _progress.put("createdAt", column("createdAt", "INTEGER", true, 0));
        final HashMap<String, TableInfo.Column> _recentlyPlayed = new HashMap<String, TableInfo.Column>(4);
        _recentlyPlayed.put("gamePublicationId", column("gamePublicationId", "TEXT", true, 1));
        _recentlyPlayed.put("gameId", column("gameId", "TEXT", true, 0));
        _recentlyPlayed.put("gameVariantId", column("gameVariantId", "TEXT", true, 0));
        _recentlyPlayed.put("playedAt", column("playedAt", "INTEGER", true, 0));
        final List<Map<String, TableInfo.Column>> _columns = Arrays.<Map<String, TableInfo.Column>>asList(_result, _progress, _recentlyPlayed);
        // Each table is read back from the file and compared with its expected columns and empty
        // foreign key and index sets. The first mismatch returns a failure naming the table with
        // both descriptions, and Room then refuses to open the database.
        for (int _i = 0; _i < TABLES.length; _i++) {
          final TableInfo _expected = new TableInfo(TABLES[_i], _columns.get(_i), new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
          final TableInfo _existing = TableInfo.read(db, TABLES[_i]);
          if (!_expected.equals(_existing)) {
            return new RoomOpenHelper.ValidationResult(false, TABLES[_i] + ".\n"
                    + " Expected:\n" + _expected + "\n"
                    + " Found:\n" + _existing);
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, "c0ffee0d15ea5e0fdecade0fbead0001");
    // The file name from config.name and the open callback go into the configuration, and the
    // builder's factory makes the actual SQLite helper from it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  private static TableInfo.Column column(String name, String type, boolean notNull, int primaryKeyPosition) {
    // No default value is expected. The origin marker says the expectation comes from an entity,
    // not from reading the file.
    return new TableInfo.Column(name, type, notNull, primaryKeyPosition, null, TableInfo.CREATED_FROM_ENTITY);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // With no FTS shadow tables or views, the tracker watches just the three tables by name.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
  }

  @Override
  public void clearAllTables() {
    // Rejects the main thread, since deleting every row and vacuuming can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The deletes share one transaction, so the three tables are emptied together or, on
      // failure, not at all.
      super.beginTransaction();
      for (String table : TABLES) {
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction has ended, a full WAL checkpoint moves the deletions into the main
      // file. VACUUM, which SQLite forbids inside a transaction, then shrinks the file, and runs
      // only when no outer transaction is still open.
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
    // Only the result DAO reports converters, taken from its implementation; the other two need
    // none.
    _typeConvertersMap.put(GamePublicationResultDao.class, GamePublicationResultDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GamePublicationProgressDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(GamePublicationRecentlyPlayedDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public GamePublicationResultDao gamePublicationResultDao() {
    // Double-checked locking: the unlocked check skips the monitor once the DAO exists, and the
    // locked check stops two threads from each building one. All three accessors lock on this
    // database.
    if (_gamePublicationResultDao == null) {
      synchronized (this) {
        if (_gamePublicationResultDao == null) {
          _gamePublicationResultDao = new GamePublicationResultDao_Impl(this);
        }
      }
    }
    return _gamePublicationResultDao;
  }

  @Override
  public GamePublicationProgressDao gamePublicationProgressDao() {
    // Same lazy, locked creation as the result DAO.
    if (_gamePublicationProgressDao == null) {
      synchronized (this) {
        if (_gamePublicationProgressDao == null) {
          _gamePublicationProgressDao = new GamePublicationProgressDao_Impl(this);
        }
      }
    }
    return _gamePublicationProgressDao;
  }

  @Override
  public GamePublicationRecentlyPlayedDao gamePublicationRecentlyPlayedDao() {
    if (_gamePublicationRecentlyPlayedDao == null) {
      synchronized (this) {
        if (_gamePublicationRecentlyPlayedDao == null) {
          _gamePublicationRecentlyPlayedDao = new GamePublicationRecentlyPlayedDao_Impl(this);
        }
      }
    }
    return _gamePublicationRecentlyPlayedDao;
  }
}
