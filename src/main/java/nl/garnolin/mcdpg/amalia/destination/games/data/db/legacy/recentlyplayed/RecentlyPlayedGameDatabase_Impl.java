/*
 * Implements the legacy recently played database on Room. The open helper creates the single
 * RecentlyPlayedGame table at version 1, records the schema hash, and checks the table on disk
 * against the entity's shape. The DAO is created lazily and then shared. The invalidation tracker
 * watches that one table, and clearAllTables empties it in a transaction off the main thread. No
 * migrations or type converters are declared.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.recentlyplayed;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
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

/** Room's implementation of {@link RecentlyPlayedGameDatabase}, as its annotation processor would write it. */
public final class RecentlyPlayedGameDatabase_Impl extends RecentlyPlayedGameDatabase {
  private static final String IDENTITY_HASH = "5d0f1c3a8e2b47f69a1c0d3e7b2f4a68";

  /**
   * The field is volatile so that the unlocked read in recentlyPlayedGameDao sees a fully built
   * instance that another thread published.
   */
  private volatile RecentlyPlayedGameDao _recentlyPlayedGameDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // gameId is the primary key, so the table holds one row per game, recording the last
        // publication played for it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RecentlyPlayedGame` (`gameId` TEXT NOT NULL, `publicationId` TEXT NOT NULL, `timestampPlayed` INTEGER NOT NULL, PRIMARY KEY(`gameId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room keeps the schema hash in this fixed row and compares it on later opens, so a
        // changed entity without a new version is detected.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `RecentlyPlayedGame`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Keeping the opened database and starting the tracker here lets Room run queries and
        // track table changes from this point on.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(3);
        // The arguments are name, type, not null, primary key position and default; gameId is key
        // column 1 and the others are 0.
        _columns.put("gameId", new TableInfo.Column("gameId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("publicationId", new TableInfo.Column("publicationId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("timestampPlayed", new TableInfo.Column("timestampPlayed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _info = new TableInfo("RecentlyPlayedGame", _columns,
            new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(db, "RecentlyPlayedGame");
        // A column added, dropped or retyped on disk makes the two descriptions differ, and the
        // result carries both so the open fails with a readable message.
        if (!_info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "RecentlyPlayedGame(" + RecentlyPlayedGameEntity.class.getName() + ").\n"
              + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<String, String>(0),
        new HashMap<String, Set<String>>(0), "RecentlyPlayedGame");
  }

  @Override
  public void clearAllTables() {
    // Calling this on the main thread throws here instead of blocking the UI.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `RecentlyPlayedGame`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RecentlyPlayedGameDao.class, Collections.<Class<?>>emptyList());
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
  public RecentlyPlayedGameDao recentlyPlayedGameDao() {
    if (_recentlyPlayedGameDao != null) {
      return _recentlyPlayedGameDao;
    }
    // The second null check, made under the lock, ensures that two threads racing past the first
    // check still share one DAO.
    synchronized (this) {
      if (_recentlyPlayedGameDao == null) {
        _recentlyPlayedGameDao = new RecentlyPlayedGameDao_Impl(this);
      }
      return _recentlyPlayedGameDao;
    }
  }
}
