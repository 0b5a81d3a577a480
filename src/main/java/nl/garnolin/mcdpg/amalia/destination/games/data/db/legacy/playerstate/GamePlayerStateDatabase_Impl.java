/*
 * Builds and opens the SQLite database that holds the GameState table and hands out its single
 * DAO. createOpenHelper gives Room a version-1 delegate that creates, drops, validates and opens
 * the schema, together with identity strings that Room checks against the stored one on open. The
 * invalidation tracker watches GameState, which lets the DAO's flows refresh. The DAO is built
 * lazily once and then shared, and clearAllTables empties the table and compacts the file.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.playerstate;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GamePlayerStateDatabase_Impl extends GamePlayerStateDatabase {
  /**
   * Marked volatile so that the unlocked read in gamePlayerStateDao sees a fully built DAO even
   * when another thread created it.
   */
  private volatile GamePlayerStateDao _gamePlayerStateDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(
      @NonNull final DatabaseConfiguration config) {
    // 1 is the schema version; if it is raised without a matching migration, Room either drops the
    // tables through dropAllTables or fails to open, depending on its configuration.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // publicationId is the primary key, which is why the DAO's insert conflicts on a repeated
        // id and falls back to its update.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GameState` (`publicationId` TEXT NOT NULL, `state` TEXT NOT NULL, `timestampUpdated` INTEGER NOT NULL, PRIMARY KEY(`publicationId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity string that Room compares with the one passed below on later opens;
        // a mismatch means the schema changed without a version bump.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '874bcf91c444d72adff1c0920668255c')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `GameState`");
        // Callbacks are told only after the table is dropped, so they can react to the data that
        // was lost.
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
        // The database handle and the invalidation tracker are set up before any user callback
        // runs, so queries made in onOpen already have a working tracker.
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
        // Removes full-text sync triggers before a migration starts.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Compares the expected GameState table layout with the one found in the database.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsGameState = new HashMap<String, TableInfo.Column>(3);
        // The 1 marks publicationId as the first primary key column, and 0 means a column is not
        // part of the key.
        _columnsGameState.put("publicationId", new TableInfo.Column("publicationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameState.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameState.put("timestampUpdated", new TableInfo.Column("timestampUpdated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGameState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGameState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGameState = new TableInfo("GameState", _columnsGameState, _foreignKeysGameState, _indicesGameState);
        final TableInfo _existingGameState = TableInfo.read(db, "GameState");
        // Any difference in columns, types, nullability, keys or indices fails validation, and the
        // message shows both the expected and the found layout.
        if (!_infoGameState.equals(_existingGameState)) {
          return new RoomOpenHelper.ValidationResult(false, "GameState(nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.playerstate.GamePlayerStateEntity).\n"
                  + " Expected:\n" + _infoGameState + "\n"
                  + " Found:\n" + _existingGameState);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "874bcf91c444d72adff1c0920668255c", "96c445261351992491ed3599cc4a0ad2");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only GameState is tracked, and the DAO flows name this same table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "GameState");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the delete and the VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `GameState`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint writes the write-ahead log back into the main file before VACUUM compacts
      // it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite does not allow VACUUM inside a transaction, so it is skipped while an outer
      // transaction is still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(GamePlayerStateDao.class, GamePlayerStateDao_Impl.getRequiredConverters());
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
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  /**
   * Uses double-checked locking: once the DAO exists, the fast path skips the lock, and the second
   * check inside the lock stops two threads from each building one.
   */
  @Override
  public GamePlayerStateDao gamePlayerStateDao() {
    if (_gamePlayerStateDao != null) {
      return _gamePlayerStateDao;
    } else {
      synchronized(this) {
        if(_gamePlayerStateDao == null) {
          _gamePlayerStateDao = new GamePlayerStateDao_Impl(this);
        }
        return _gamePlayerStateDao;
      }
    }
  }
}
