/*
 * Builds and checks the SQLite schema behind the bookmark store and hands out its two DAOs.
 * createOpenHelper wires a RoomOpenHelper delegate that creates both tables and the
 * room_master_table row on first open, drops them on a destructive migration, and on every open
 * compares the live tables against the expected columns. Both tables are keyed on mcId with no
 * foreign key, so a core row and its meta row are linked only by sharing that id. The invalidation
 * tracker watches both tables, and each DAO is built lazily once per database instance and runs
 * its queries through it.
 */
package nl.garnolin.mcdpg.amalia.podcast.bookmark.db;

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

import nl.garnolin.mcdpg.amalia.podcast.bookmark.db.dao.PodcastBookmarkCoreDao;
import nl.garnolin.mcdpg.amalia.podcast.bookmark.db.dao.PodcastBookmarkCoreDao_Impl;
import nl.garnolin.mcdpg.amalia.podcast.bookmark.db.dao.PodcastBookmarkMetaDao;
import nl.garnolin.mcdpg.amalia.podcast.bookmark.db.dao.PodcastBookmarkMetaDao_Impl;

/**
 * Room's implementation of PodcastBookmarkDatabase (schema version 1), written by hand as the build
 * runs no annotation processor: the two tables of its entities and their DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PodcastBookmarkDatabase_Impl extends PodcastBookmarkDatabase {
  // Table names used by schema validation, the invalidation tracker and clearAllTables; they must
  // match the names in the CREATE TABLE strings.
  private static final String CORE = "podcast_bookmark_core";

  private static final String META = "podcast_bookmark_meta";

  // Volatile so that the unlocked first check in coreDao and metaDao sees a fully built DAO
  // written by another thread.
  private volatile PodcastBookmarkCoreDao _coreDao;

  private volatile PodcastBookmarkMetaDao _metaDao;

  // Called by Room when the database is first used; the returned helper opens the file named in
  // config and routes lifecycle events to the delegate below.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 1 is passed to the delegate; the identity hash given after it must equal the value
    // createAllTables stores in room_master_table, otherwise opening fails.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Nullable Kotlin properties become columns without NOT NULL, and Long and Int become NOT
        // NULL INTEGER; onValidateSchema expects exactly these definitions.
        db.execSQL("CREATE TABLE IF NOT EXISTS `podcast_bookmark_core` (`mcId` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`mcId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `podcast_bookmark_meta` (`mcId` TEXT NOT NULL, `title` TEXT, `description` TEXT, `imageUrl` TEXT, `contentAccessCategory` TEXT, `duration` INTEGER NOT NULL, `episode` INTEGER NOT NULL, `season` INTEGER NOT NULL, `episodeType` TEXT, `publicationTimestamp` INTEGER NOT NULL, `type` TEXT, PRIMARY KEY(`mcId`))");
        // The fixed row written here is what RoomOpenHelper reads back on each open to compare
        // identity hashes.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b1d0c2a7e4f4a0c9e3d6b8f1a2c4e60')");
      }

      // Runs on a destructive migration, so every stored bookmark and its cached data is lost
      // before each registered callback is told.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `podcast_bookmark_core`");
        db.execSQL("DROP TABLE IF EXISTS `podcast_bookmark_meta`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Called after createAllTables on a fresh database, before onOpen.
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
        // mDatabase is set and the invalidation tracker initialised before user callbacks run, so
        // a callback that queries in its onOpen finds both ready.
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

      // Returns false with an Expected/Found dump at the first table that differs, so the meta
      // table is not checked when the core table fails.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsCore = new HashMap<String, TableInfo.Column>(2);
        // The fourth argument is the primary key position: 1 for mcId, the single key column, and
        // 0 for every other column.
        _columnsCore.put("mcId", new TableInfo.Column("mcId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCore.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoCore = new TableInfo(CORE, _columnsCore, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingCore = TableInfo.read(db, CORE);
        // TableInfo compares columns, foreign keys and indices, so an extra column or a changed
        // NOT NULL flag in the file makes this fail.
        if (!_infoCore.equals(_existingCore)) {
          return new RoomOpenHelper.ValidationResult(false, CORE + "(PodcastBookmarkCoreEntity).\n Expected:\n" + _infoCore + "\n Found:\n" + _existingCore);
        }
        // Capacity 11 matches the columns: mcId, six nullable TEXT columns and four NOT NULL
        // INTEGER columns.
        final HashMap<String, TableInfo.Column> _columnsMeta = new HashMap<String, TableInfo.Column>(11);
        _columnsMeta.put("mcId", new TableInfo.Column("mcId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // These six TEXT columns are nullable, matching the String? properties of the meta entity.
        for (String text : Arrays.asList("title", "description", "imageUrl", "contentAccessCategory", "episodeType", "type")) {
          _columnsMeta.put(text, new TableInfo.Column(text, "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        // These four INTEGER columns are NOT NULL, matching the Long and Int properties of the
        // meta entity.
        for (String number : Arrays.asList("duration", "episode", "season", "publicationTimestamp")) {
          _columnsMeta.put(number, new TableInfo.Column(number, "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        final TableInfo _infoMeta = new TableInfo(META, _columnsMeta, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingMeta = TableInfo.read(db, META);
        if (!_infoMeta.equals(_existingMeta)) {
          return new RoomOpenHelper.ValidationResult(false, META + "(PodcastBookmarkMetaEntity).\n Expected:\n" + _infoMeta + "\n Found:\n" + _existingMeta);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5b1d0c2a7e4f4a0c9e3d6b8f1a2c4e60", "0c6e2f4a8b1d3e5f7a9c0b2d4e6f8a1c");
    // The factory from config picks the SQLite implementation; the helper it creates opens the
    // file named in config.
    final SupportSQLiteOpenHelper.Configuration _helperConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_helperConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps are empty and writes to CORE and META
    // are the only ones that notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, CORE, META);
  }

  // Deletes every bookmark row of both tables in one transaction, then compacts the file.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `" + CORE + "`");
      _db.execSQL("DELETE FROM `" + META + "`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpointing the write-ahead log first lets VACUUM reclaim the freed pages; the cursor is
      // closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside an open transaction, so it is skipped when this call is nested in an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Neither DAO needs a type converter, so both lists are empty.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PodcastBookmarkCoreDao.class, PodcastBookmarkCoreDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PodcastBookmarkMetaDao.class, PodcastBookmarkMetaDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Schema version 1 has no auto-migrations, so this set and the list below are empty.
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

  // Double-checked locking: after the first call the volatile read returns the same DAO without
  // locking, and the lock on this database ensures only one is built.
  @Override
  public PodcastBookmarkCoreDao coreDao() {
    if (_coreDao != null) {
      return _coreDao;
    }
    synchronized (this) {
      if (_coreDao == null) {
        _coreDao = new PodcastBookmarkCoreDao_Impl(this);
      }
      return _coreDao;
    }
  }

  // Same lazy pattern as coreDao, for the meta table's DAO.
  @Override
  public PodcastBookmarkMetaDao metaDao() {
    if (_metaDao != null) {
      return _metaDao;
    }
    synchronized (this) {
      if (_metaDao == null) {
        _metaDao = new PodcastBookmarkMetaDao_Impl(this);
      }
      return _metaDao;
    }
  }
}
