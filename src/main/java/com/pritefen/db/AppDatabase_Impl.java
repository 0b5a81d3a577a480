/*
 * Opens and manages the app's SQLite database through Room. createOpenHelper wraps a
 * RoomOpenHelper whose delegate creates, drops and validates eight tables.
 * createInvalidationTracker registers the same table names for change notification, and
 * clearAllTables empties them. Each DAO getter builds one implementation bound to this database on
 * first use and caches it in a volatile field. The table list appears in five places (create,
 * drop, validate, tracker, clear), so adding or renaming a table means editing all five together.
 */
package com.pritefen.db;

import app.data.dao.ArchiveDao;
import dao.ArchiveDao_Impl;
import app.data.dao.ArticleDao;
import dao.ArticleDao_Impl;
import app.data.dao.PollDao;
import dao.PollDao_Impl;
import app.data.dao.ReadLaterDao;
import dao.ReadLaterDao_Impl;
import app.data.dao.RegionDao;
import dao.RegionDao_Impl;
import app.data.dao.SavedItemDao;
import dao.SavedItemDao_Impl;
import app.data.dao.TagPushDao;
import dao.TagPushDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Every DAO field is volatile so that the unlocked first read in its getter sees a fully
   * constructed instance. This field holds the RegionDao that getRegionDao creates.
   */
  private volatile RegionDao _regionDao;

  /**
   * Holds the ReadLaterDao that getReadLaterDao creates.
   */
  private volatile ReadLaterDao _activeRegionDao;

  /**
   * Holds the ArticleDao that getNavbarNotificationDao creates.
   */
  private volatile ArticleDao _readLaterDao;

  /**
   * Holds the SavedItemDao that savedItemDao creates.
   */
  private volatile SavedItemDao _navBarHistoryDao;

  /**
   * Holds the PollDao that getVotedPollDao creates.
   */
  private volatile PollDao _pillClicksDao;

  /**
   * Holds the ArchiveDao that getScreenInfoDao creates.
   */
  private volatile ArchiveDao _votedPollDao;

  /**
   * Holds the TagPushDao that getActiveRegionDao creates.
   */
  private volatile TagPushDao _screenInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 7 given to the Delegate is the schema version. RoomOpenHelper compares it with the
    // version stored in the file to choose between creating the tables, migrating, or opening as
    // is.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // CREATE TABLE IF NOT EXISTS makes this a no-op for tables that already exist. The
        // boolean-like highlighted flag is stored as an INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `region` (`key` TEXT NOT NULL, `name` TEXT NOT NULL, `highlighted` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        // AUTOINCREMENT means SQLite never reuses an id, even after rows are deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `active_region` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `name` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `read_later` (`article_id` TEXT NOT NULL, `has_been_read` INTEGER NOT NULL, PRIMARY KEY(`article_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `navbar_notification_history` (`id` TEXT NOT NULL, `lastClickedVersion` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pill_clicks` (`id` TEXT NOT NULL, `click_count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `voted_poll` (`poll_id` TEXT NOT NULL, PRIMARY KEY(`poll_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `screen_info_per_day` (`date` TEXT NOT NULL, `amount` INTEGER NOT NULL, PRIMARY KEY(`date`))");
        // Unlike active_region, this id has no NOT NULL. The validation below mirrors that with
        // notNull false, so the two must change together or opening fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tag_push_categories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `urn` TEXT NOT NULL, `namespace` TEXT NOT NULL)");
        // Room's bookkeeping table. Its single row, with id 42, stores the schema identity hash
        // that RoomOpenHelper checks on later opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row at id 42, overwriting any earlier hash.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c11a9f2ade0966b9a3351ae1801b09ed')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // None of these tables declares foreign keys, so the drop order does not matter.
        db.execSQL("DROP TABLE IF EXISTS `region`");
        db.execSQL("DROP TABLE IF EXISTS `active_region`");
        db.execSQL("DROP TABLE IF EXISTS `read_later`");
        db.execSQL("DROP TABLE IF EXISTS `navbar_notification_history`");
        db.execSQL("DROP TABLE IF EXISTS `pill_clicks`");
        db.execSQL("DROP TABLE IF EXISTS `voted_poll`");
        db.execSQL("DROP TABLE IF EXISTS `screen_info_per_day`");
        db.execSQL("DROP TABLE IF EXISTS `tag_push_categories`");
        // Callbacks hear about the destructive migration only after all eight tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // mCallbacks may be null when no callbacks were registered, hence the guard before
        // looping.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database and the invalidation tracker are set up before the registered onOpen
        // callbacks run. Those callbacks can therefore already query through this database and
        // have table changes tracked.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Runs before any migration step, so migrations start without Room's FTS sync triggers in
        // place.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // TableInfo.Column takes the name, declared type, notNull flag, primary-key position,
        // default value and creation source. For example, key has position 1 as the sole
        // primary-key column, while name and highlighted have 0 because they are not part of the
        // key.
        HashMap<String, TableInfo.Column> _columnsRegion = new HashMap<String, TableInfo.Column>(3);
        _columnsRegion.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
        _columnsRegion.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsRegion.put("highlighted", new TableInfo.Column("highlighted", "INTEGER", true, 0, null, 1));
        // Empty sets: the expected schema has no foreign keys or indices, so any found in the file
        // makes the comparison below fail.
        HashSet<TableInfo.ForeignKey> _foreignKeysRegion = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> _indicesRegion = new HashSet<TableInfo.Index>(0);
        TableInfo _infoRegion = new TableInfo("region", _columnsRegion, _foreignKeysRegion, _indicesRegion);
        // Reads the table's actual shape from the open database so it can be compared with the
        // expected description built above.
        TableInfo _existingRegion = TableInfo.read(db, "region");
        // Any difference in columns, types, nullability or keys fails here. The check returns on
        // the first mismatching table, so later tables are not inspected.
        if (! _infoRegion.equals(_existingRegion)) {
          // The message names the table and its entity class and prints both descriptions. This
          // makes the differing column visible in the error.
          return new RoomOpenHelper.ValidationResult(false, "region(com.pritefen.db.entity.RegionEntity).\n"
                  + " Expected:\n" + _infoRegion + "\n"
                  + " Found:\n" + _existingRegion);
        }
        HashMap<String, TableInfo.Column> _columnsActiveRegion = new HashMap<String, TableInfo.Column>(3);
        _columnsActiveRegion.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsActiveRegion.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, 1));
        _columnsActiveRegion.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> _foreignKeysActiveRegion = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> _indicesActiveRegion = new HashSet<TableInfo.Index>(0);
        TableInfo _infoActiveRegion = new TableInfo("active_region", _columnsActiveRegion, _foreignKeysActiveRegion, _indicesActiveRegion);
        TableInfo _existingActiveRegion = TableInfo.read(db, "active_region");
        if (! _infoActiveRegion.equals(_existingActiveRegion)) {
          return new RoomOpenHelper.ValidationResult(false, "active_region(com.pritefen.db.entity.ActiveRegionEntity).\n"
                  + " Expected:\n" + _infoActiveRegion + "\n"
                  + " Found:\n" + _existingActiveRegion);
        }
        HashMap<String, TableInfo.Column> _columnsReadLater = new HashMap<String, TableInfo.Column>(2);
        _columnsReadLater.put("article_id", new TableInfo.Column("article_id", "TEXT", true, 1, null, 1));
        _columnsReadLater.put("has_been_read", new TableInfo.Column("has_been_read", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> _foreignKeysReadLater = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> _indicesReadLater = new HashSet<TableInfo.Index>(0);
        TableInfo _infoReadLater = new TableInfo("read_later", _columnsReadLater, _foreignKeysReadLater, _indicesReadLater);
        TableInfo _existingReadLater = TableInfo.read(db, "read_later");
        if (! _infoReadLater.equals(_existingReadLater)) {
          return new RoomOpenHelper.ValidationResult(false, "read_later(com.pritefen.db.entity.ReadLaterEntity).\n"
                  + " Expected:\n" + _infoReadLater + "\n"
                  + " Found:\n" + _existingReadLater);
        }
        HashMap<String, TableInfo.Column> _columnsNavbarNotificationHistory = new HashMap<String, TableInfo.Column>(2);
        _columnsNavbarNotificationHistory.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsNavbarNotificationHistory.put("lastClickedVersion", new TableInfo.Column("lastClickedVersion", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> _foreignKeysNavbarNotificationHistory = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> _indicesNavbarNotificationHistory = new HashSet<TableInfo.Index>(0);
        TableInfo _infoNavbarNotificationHistory = new TableInfo("navbar_notification_history", _columnsNavbarNotificationHistory, _foreignKeysNavbarNotificationHistory, _indicesNavbarNotificationHistory);
        TableInfo _existingNavbarNotificationHistory = TableInfo.read(db, "navbar_notification_history");
        if (! _infoNavbarNotificationHistory.equals(_existingNavbarNotificationHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "navbar_notification_history(com.pritefen.db.entity.NavBarNotificationHistoryEntity).\n"
                  + " Expected:\n" + _infoNavbarNotificationHistory + "\n"
                  + " Found:\n" + _existingNavbarNotificationHistory);
        }
        HashMap<String, TableInfo.Column> _columnsPillClicks = new HashMap<String, TableInfo.Column>(2);
        _columnsPillClicks.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsPillClicks.put("click_count", new TableInfo.Column("click_count", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> _foreignKeysPillClicks = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> _indicesPillClicks = new HashSet<TableInfo.Index>(0);
        TableInfo _infoPillClicks = new TableInfo("pill_clicks", _columnsPillClicks, _foreignKeysPillClicks, _indicesPillClicks);
        TableInfo _existingPillClicks = TableInfo.read(db, "pill_clicks");
        if (! _infoPillClicks.equals(_existingPillClicks)) {
          return new RoomOpenHelper.ValidationResult(false, "pill_clicks(com.pritefen.db.entity.PillClicksEntity).\n"
                  + " Expected:\n" + _infoPillClicks + "\n"
                  + " Found:\n" + _existingPillClicks);
        }
        HashMap<String, TableInfo.Column> _columnsVotedPoll = new HashMap<String, TableInfo.Column>(1);
        _columnsVotedPoll.put("poll_id", new TableInfo.Column("poll_id", "TEXT", true, 1, null, 1));
        HashSet<TableInfo.ForeignKey> _foreignKeysVotedPoll = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> _indicesVotedPoll = new HashSet<TableInfo.Index>(0);
        TableInfo _infoVotedPoll = new TableInfo("voted_poll", _columnsVotedPoll, _foreignKeysVotedPoll, _indicesVotedPoll);
        TableInfo _existingVotedPoll = TableInfo.read(db, "voted_poll");
        if (! _infoVotedPoll.equals(_existingVotedPoll)) {
          return new RoomOpenHelper.ValidationResult(false, "voted_poll(com.pritefen.db.entity.PollEntity).\n"
                  + " Expected:\n" + _infoVotedPoll + "\n"
                  + " Found:\n" + _existingVotedPoll);
        }
        HashMap<String, TableInfo.Column> _columnsScreenInfoPerDay = new HashMap<String, TableInfo.Column>(2);
        _columnsScreenInfoPerDay.put("date", new TableInfo.Column("date", "TEXT", true, 1, null, 1));
        _columnsScreenInfoPerDay.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> _foreignKeysScreenInfoPerDay = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> _indicesScreenInfoPerDay = new HashSet<TableInfo.Index>(0);
        TableInfo _infoScreenInfoPerDay = new TableInfo("screen_info_per_day", _columnsScreenInfoPerDay, _foreignKeysScreenInfoPerDay, _indicesScreenInfoPerDay);
        TableInfo _existingScreenInfoPerDay = TableInfo.read(db, "screen_info_per_day");
        if (! _infoScreenInfoPerDay.equals(_existingScreenInfoPerDay)) {
          return new RoomOpenHelper.ValidationResult(false, "screen_info_per_day(com.pritefen.db.entity.ScreenInfoPerDayEntity).\n"
                  + " Expected:\n" + _infoScreenInfoPerDay + "\n"
                  + " Found:\n" + _existingScreenInfoPerDay);
        }
        HashMap<String, TableInfo.Column> _columnsTagPushCategories = new HashMap<String, TableInfo.Column>(3);
        // notNull is false to match the CREATE TABLE statement, where this id lacks NOT NULL.
        _columnsTagPushCategories.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsTagPushCategories.put("urn", new TableInfo.Column("urn", "TEXT", true, 0, null, 1));
        _columnsTagPushCategories.put("namespace", new TableInfo.Column("namespace", "TEXT", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> _foreignKeysTagPushCategories = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> _indicesTagPushCategories = new HashSet<TableInfo.Index>(0);
        TableInfo _infoTagPushCategories = new TableInfo("tag_push_categories", _columnsTagPushCategories, _foreignKeysTagPushCategories, _indicesTagPushCategories);
        TableInfo _existingTagPushCategories = TableInfo.read(db, "tag_push_categories");
        if (! _infoTagPushCategories.equals(_existingTagPushCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "tag_push_categories(com.pritefen.db.entity.TagPushEntity).\n"
                  + " Expected:\n" + _infoTagPushCategories + "\n"
                  + " Found:\n" + _existingTagPushCategories);
        }
        // Reached only when all eight tables matched their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c11a9f2ade0966b9a3351ae1801b09ed", "7e4101f4fe1a883173043c3b079b34af");
    // The open helper is built with the configured database name and uses the RoomOpenHelper as
    // its callback. Create, upgrade and open events therefore flow into the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema defines no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers are notified only for these eight table names. A new table left out here would
    // change without any notification.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "region","active_region","read_later","navbar_notification_history","pill_clicks","voted_poll","screen_info_per_day","tag_push_categories");
  }

  @Override
  public void clearAllTables() {
    // Clearing tables does blocking I/O, so calling this on the main thread throws rather than
    // proceeding.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Wrapping all eight DELETEs in one transaction makes them take effect together. If any of
      // them throws, none of them is committed.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `region`");
      _db.execSQL("DELETE FROM `active_region`");
      _db.execSQL("DELETE FROM `read_later`");
      _db.execSQL("DELETE FROM `navbar_notification_history`");
      _db.execSQL("DELETE FROM `pill_clicks`");
      _db.execSQL("DELETE FROM `voted_poll`");
      _db.execSQL("DELETE FROM `screen_info_per_day`");
      _db.execSQL("DELETE FROM `tag_push_categories`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, whether or not the deletes succeeded. A FULL checkpoint moves
      // write-ahead-log content into the main file before the VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller still holds an outer
      // transaction, the deleted rows are cleared but the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports needing. Room
    // uses this to check that the required type converters were supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RegionDao.class, RegionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReadLaterDao.class, ReadLaterDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ArticleDao.class, ArticleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SavedItemDao.class, SavedItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PollDao.class, PollDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ArchiveDao.class, ArchiveDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TagPushDao.class, TagPushDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    // Always empty: no auto-migration specs are declared for this schema.
    final HashSet _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List getAutoMigrations(final Map autoMigrationSpecs) {
    // Always empty: this schema declares no auto-migrations, so any version changes rely on
    // migrations supplied elsewhere or on destructive migration.
    final List _autoMigrations = new ArrayList<>();
    return _autoMigrations;
  }

  @Override
  public RegionDao getRegionDao() {
    // Double-checked locking: a fast unlocked read when the DAO exists, then a recheck under the
    // lock. Two racing callers therefore still get one shared instance per database object.
    if (_regionDao != null) {
      return _regionDao;
    } else {
      synchronized(this) {
        if(_regionDao == null) {
          _regionDao = new RegionDao_Impl(this);
        }
        return _regionDao;
      }
    }
  }

  @Override
  public ReadLaterDao getReadLaterDao() {
    // Same lazy pattern, returning the ReadLaterDao stored in _activeRegionDao.
    if (_activeRegionDao != null) {
      return _activeRegionDao;
    } else {
      synchronized(this) {
        if(_activeRegionDao == null) {
          _activeRegionDao = new ReadLaterDao_Impl(this);
        }
        return _activeRegionDao;
      }
    }
  }

  @Override
  public ArticleDao getNavbarNotificationDao() {
    // Same lazy pattern, returning the ArticleDao stored in _readLaterDao.
    if (_readLaterDao != null) {
      return _readLaterDao;
    } else {
      synchronized(this) {
        if(_readLaterDao == null) {
          _readLaterDao = new ArticleDao_Impl(this);
        }
        return _readLaterDao;
      }
    }
  }

  @Override
  public SavedItemDao savedItemDao() {
    // Same lazy pattern, returning the SavedItemDao stored in _navBarHistoryDao.
    if (_navBarHistoryDao != null) {
      return _navBarHistoryDao;
    } else {
      synchronized(this) {
        if(_navBarHistoryDao == null) {
          _navBarHistoryDao = new SavedItemDao_Impl(this);
        }
        return _navBarHistoryDao;
      }
    }
  }

  @Override
  public PollDao getVotedPollDao() {
    // Same lazy pattern, returning the PollDao stored in _pillClicksDao.
    if (_pillClicksDao != null) {
      return _pillClicksDao;
    } else {
      synchronized(this) {
        if(_pillClicksDao == null) {
          _pillClicksDao = new PollDao_Impl(this);
        }
        return _pillClicksDao;
      }
    }
  }

  @Override
  public TagPushDao getActiveRegionDao() {
    // Same lazy pattern, returning the TagPushDao stored in _screenInfoDao.
    if (_screenInfoDao != null) {
      return _screenInfoDao;
    } else {
      synchronized(this) {
        if(_screenInfoDao == null) {
          _screenInfoDao = new TagPushDao_Impl(this);
        }
        return _screenInfoDao;
      }
    }
  }

  @Override
  public ArchiveDao getScreenInfoDao() {
    // Same lazy pattern, returning the ArchiveDao stored in _votedPollDao.
    if (_votedPollDao != null) {
      return _votedPollDao;
    } else {
      synchronized(this) {
        if(_votedPollDao == null) {
          _votedPollDao = new ArchiveDao_Impl(this);
        }
        return _votedPollDao;
      }
    }
  }
}
