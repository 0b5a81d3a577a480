/*
 * Implements the Room database by hand. createOpenHelper creates, drops, opens and checks the
 * favourite table and the room_master_table. createInvalidationTracker names the favourite table,
 * so queries on it are told of each change. clearAllTables empties that table. favouriteDao hands
 * out one DAO per database instance.
 */
package nl.garnolin.mcdpg.amalia.media.favourites.db;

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


/**
 * Room's implementation of FavouritesDatabase (schema version 1), written by hand as the build runs
 * no annotation processor: the table of its entity and its DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FavouritesDatabase_Impl extends FavouritesDatabase {
  // Used by the schema check, the invalidation tracker and clearAllTables, but the CREATE and DROP
  // statements spell the table name literally, so a rename must change all of them.
  private static final String FAVOURITE = "favourite";

  // Volatile so that a DAO set under the lock in favouriteDao is seen by threads that read it
  // without the lock.
  private volatile FavouriteDao _favouriteDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate version 1 must match the version in the Database annotation; RoomOpenHelper uses it
    // to decide whether to create, migrate or drop the tables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Column types, nullability and the composite primary key here must match
        // onValidateSchema's expected TableInfo exactly, or opening fails the schema check.
        db.execSQL("CREATE TABLE IF NOT EXISTS `favourite` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `title` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `episodeCount` INTEGER, `mountpoint` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`, `type`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must equal the identity hash passed to RoomOpenHelper below; on
        // open Room compares the stored value with it, and a mismatch fails the open.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4f8b2d6a0c3e5f7a9b1d3c5e7f9a2b64')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops only the favourite table, then tells each registered callback that data was
        // destroyed.
        db.execSQL("DROP TABLE IF EXISTS `favourite`");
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
        // Keeps the open database before initialising the invalidation tracker, and runs both
        // before the callbacks, so a callback can already query and observe.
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
        // Removes any FTS sync triggers before a migration; this database has no FTS tables, so
        // this is Room's standard step.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

          @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Builds the expected table: id and type carry primary key positions 1 and 2, matching
        // PRIMARY KEY(id, type), and every other column has position 0.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(8);
        _columns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("type", new TableInfo.Column("type", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // Adds title, imageUrl and subtitle, the three plain TEXT NOT NULL columns, in one loop.
        for (String text : Arrays.asList("title", "imageUrl", "subtitle")) {
          _columns.put(text, new TableInfo.Column(text, "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        _columns.put("episodeCount", new TableInfo.Column("episodeCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("mountpoint", new TableInfo.Column("mountpoint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _info = new TableInfo(FAVOURITE, _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(db, FAVOURITE);
        // Any difference, such as a column changed to nullable, fails the check; the message
        // prints the expected and the found table side by side.
        if (!_info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, FAVOURITE + "(FavouriteEntity).\n Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4f8b2d6a0c3e5f7a9b1d3c5e7f9a2b64", "9a1c3e5f7b2d4f6a8c0e2b4d6f8a1c35");
    // Opens the database file under the configured name, with the callback above handling its
    // create, open and migrate events.
    final SupportSQLiteOpenHelper.Configuration _helperConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_helperConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow or view tables exist, so both maps are empty and only the favourite table is
    // tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, FAVOURITE);
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the delete, checkpoint and vacuum below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `" + FAVOURITE + "`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, after the transaction ends, so the checkpoint and vacuum happen even when
      // the delete failed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller still holds
      // an outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lets Room verify that the converters the DAO needs are available to it.
    _typeConvertersMap.put(FavouriteDao.class, FavouriteDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public FavouriteDao favouriteDao() {
    // The first read avoids the lock once the DAO exists; the second check under the lock stops
    // two threads from each creating one.
    if (_favouriteDao != null) {
      return _favouriteDao;
    }
    synchronized (this) {
      if (_favouriteDao == null) {
        _favouriteDao = new FavouriteDao_Impl(this);
      }
      return _favouriteDao;
    }
  }
}
