package com.pritefen.db;

import dao.ActiveRegionDao;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database over eight tables at schema version 7. The CREATE statements, validation specs,
 * invalidation tracker list, clearAllTables and the identity hash all describe one schema and must
 * change together.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field is filled lazily, at most once per database instance; volatile lets the
   * unlocked first read in a getter see a fully built object.
   */
  private volatile RegionDao _regionDao;

  private volatile ReadLaterDao _activeRegionDao;

  private volatile ArticleDao _readLaterDao;

  private volatile SavedItemDao _navBarHistoryDao;

  private volatile PollDao _pillClicksDao;

  private volatile ArchiveDao _votedPollDao;

  private volatile TagPushDao _screenInfoDao;

  @Override
  protected I3.h_2 createOpenHelper(DatabaseConfiguration configuration) {
    // Room compares version 7 and the identity hash passed below with what the stored database
    // holds, so a schema edit that keeps the old hash is refused when the database opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(I3.g_2 db) {
        db.s("CREATE TABLE IF NOT EXISTS `region` (`key` TEXT NOT NULL, `name` TEXT NOT NULL, `highlighted` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        db.s("CREATE TABLE IF NOT EXISTS `active_region` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `name` TEXT NOT NULL)");
        db.s("CREATE TABLE IF NOT EXISTS `read_later` (`article_id` TEXT NOT NULL, `has_been_read` INTEGER NOT NULL, PRIMARY KEY(`article_id`))");
        db.s("CREATE TABLE IF NOT EXISTS `navbar_notification_history` (`id` TEXT NOT NULL, `lastClickedVersion` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.s("CREATE TABLE IF NOT EXISTS `pill_clicks` (`id` TEXT NOT NULL, `click_count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.s("CREATE TABLE IF NOT EXISTS `voted_poll` (`poll_id` TEXT NOT NULL, PRIMARY KEY(`poll_id`))");
        db.s("CREATE TABLE IF NOT EXISTS `screen_info_per_day` (`date` TEXT NOT NULL, `amount` INTEGER NOT NULL, PRIMARY KEY(`date`))");
        // Unlike every other column, id here has no NOT NULL; the validation spec for it says
        // false to match.
        db.s("CREATE TABLE IF NOT EXISTS `tag_push_categories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `urn` TEXT NOT NULL, `namespace` TEXT NOT NULL)");
        db.s("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Must carry the same hash string as the one passed to RoomOpenHelper below. OR REPLACE
        // with a fixed id keeps this table at a single row.
        db.s("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c11a9f2ade0966b9a3351ae1801b09ed')");
      }

      @Override
      public void dropAllTables(I3.g_2 db) {
        // No table declares a foreign key, so the drop order does not matter.
        db.s("DROP TABLE IF EXISTS `region`");
        db.s("DROP TABLE IF EXISTS `active_region`");
        db.s("DROP TABLE IF EXISTS `read_later`");
        db.s("DROP TABLE IF EXISTS `navbar_notification_history`");
        db.s("DROP TABLE IF EXISTS `pill_clicks`");
        db.s("DROP TABLE IF EXISTS `voted_poll`");
        db.s("DROP TABLE IF EXISTS `screen_info_per_day`");
        db.s("DROP TABLE IF EXISTS `tag_push_categories`");
        // A null callback list is allowed; the hooks then do only the schema work.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b(db);
          }
        }
      }

      @Override
      public void onCreate(I3.g_2 db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(db);
          }
        }
      }

      @Override
      public void onOpen(I3.g_2 db) {
        // The handle is stored and the invalidation tracker bound before user callbacks run, so a
        // callback can already use this database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).c(db);
          }
        }
      }

      @Override
      public void onPreMigrate(I3.g_2 db) {
        G3.b_2.b(db);
      }

      @Override
      public void onPostMigrate(I3.g_2 db) {
      }

      // Tables are checked in order and the first mismatch returns, leaving later tables
      // unchecked; Room refuses to open a database whose check fails.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(I3.g_2 db) {
        // Expected shape of region. Only key has 1 in the fourth argument, matching PRIMARY
        // KEY(key) in createAllTables.
        HashMap<String, G3.e_2.a_2> _columnsRegion = new HashMap<String, G3.e_2.a_2>(3);
        _columnsRegion.put("key", new G3.e_2.a_2("key", "TEXT", true, 1, null, 1));
        _columnsRegion.put("name", new G3.e_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsRegion.put("highlighted", new G3.e_2.a_2("highlighted", "INTEGER", true, 0, null, 1));
        HashSet<G3.e_2.c_2> _foreignKeysRegion = new HashSet<G3.e_2.c_2>(0);
        HashSet<G3.e_2.e_3> _indicesRegion = new HashSet<G3.e_2.e_3>(0);
        G3.e_2 _infoRegion = new G3.e_2("region", _columnsRegion, _foreignKeysRegion, _indicesRegion);
        G3.e_2 _existingRegion = G3.e_2.a(db, "region");
        if (! _infoRegion.equals(_existingRegion)) {
          return new RoomOpenHelper.ValidationResult(false, "region(com.pritefen.db.entity.RegionEntity).\n"
                  + " Expected:\n" + _infoRegion + "\n"
                  + " Found:\n" + _existingRegion);
        }
        HashMap<String, G3.e_2.a_2> _columnsActiveRegion = new HashMap<String, G3.e_2.a_2>(3);
        _columnsActiveRegion.put("id", new G3.e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsActiveRegion.put("key", new G3.e_2.a_2("key", "TEXT", true, 0, null, 1));
        _columnsActiveRegion.put("name", new G3.e_2.a_2("name", "TEXT", true, 0, null, 1));
        HashSet<G3.e_2.c_2> _foreignKeysActiveRegion = new HashSet<G3.e_2.c_2>(0);
        HashSet<G3.e_2.e_3> _indicesActiveRegion = new HashSet<G3.e_2.e_3>(0);
        G3.e_2 _infoActiveRegion = new G3.e_2("active_region", _columnsActiveRegion, _foreignKeysActiveRegion, _indicesActiveRegion);
        G3.e_2 _existingActiveRegion = G3.e_2.a(db, "active_region");
        if (! _infoActiveRegion.equals(_existingActiveRegion)) {
          return new RoomOpenHelper.ValidationResult(false, "active_region(com.pritefen.db.entity.ActiveRegionEntity).\n"
                  + " Expected:\n" + _infoActiveRegion + "\n"
                  + " Found:\n" + _existingActiveRegion);
        }
        HashMap<String, G3.e_2.a_2> _columnsReadLater = new HashMap<String, G3.e_2.a_2>(2);
        _columnsReadLater.put("article_id", new G3.e_2.a_2("article_id", "TEXT", true, 1, null, 1));
        _columnsReadLater.put("has_been_read", new G3.e_2.a_2("has_been_read", "INTEGER", true, 0, null, 1));
        HashSet<G3.e_2.c_2> _foreignKeysReadLater = new HashSet<G3.e_2.c_2>(0);
        HashSet<G3.e_2.e_3> _indicesReadLater = new HashSet<G3.e_2.e_3>(0);
        G3.e_2 _infoReadLater = new G3.e_2("read_later", _columnsReadLater, _foreignKeysReadLater, _indicesReadLater);
        G3.e_2 _existingReadLater = G3.e_2.a(db, "read_later");
        if (! _infoReadLater.equals(_existingReadLater)) {
          return new RoomOpenHelper.ValidationResult(false, "read_later(com.pritefen.db.entity.ReadLaterEntity).\n"
                  + " Expected:\n" + _infoReadLater + "\n"
                  + " Found:\n" + _existingReadLater);
        }
        HashMap<String, G3.e_2.a_2> _columnsNavbarNotificationHistory = new HashMap<String, G3.e_2.a_2>(2);
        _columnsNavbarNotificationHistory.put("id", new G3.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsNavbarNotificationHistory.put("lastClickedVersion", new G3.e_2.a_2("lastClickedVersion", "INTEGER", true, 0, null, 1));
        HashSet<G3.e_2.c_2> _foreignKeysNavbarNotificationHistory = new HashSet<G3.e_2.c_2>(0);
        HashSet<G3.e_2.e_3> _indicesNavbarNotificationHistory = new HashSet<G3.e_2.e_3>(0);
        G3.e_2 _infoNavbarNotificationHistory = new G3.e_2("navbar_notification_history", _columnsNavbarNotificationHistory, _foreignKeysNavbarNotificationHistory, _indicesNavbarNotificationHistory);
        G3.e_2 _existingNavbarNotificationHistory = G3.e_2.a(db, "navbar_notification_history");
        if (! _infoNavbarNotificationHistory.equals(_existingNavbarNotificationHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "navbar_notification_history(com.pritefen.db.entity.NavBarNotificationHistoryEntity).\n"
                  + " Expected:\n" + _infoNavbarNotificationHistory + "\n"
                  + " Found:\n" + _existingNavbarNotificationHistory);
        }
        HashMap<String, G3.e_2.a_2> _columnsPillClicks = new HashMap<String, G3.e_2.a_2>(2);
        _columnsPillClicks.put("id", new G3.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsPillClicks.put("click_count", new G3.e_2.a_2("click_count", "INTEGER", true, 0, null, 1));
        HashSet<G3.e_2.c_2> _foreignKeysPillClicks = new HashSet<G3.e_2.c_2>(0);
        HashSet<G3.e_2.e_3> _indicesPillClicks = new HashSet<G3.e_2.e_3>(0);
        G3.e_2 _infoPillClicks = new G3.e_2("pill_clicks", _columnsPillClicks, _foreignKeysPillClicks, _indicesPillClicks);
        G3.e_2 _existingPillClicks = G3.e_2.a(db, "pill_clicks");
        if (! _infoPillClicks.equals(_existingPillClicks)) {
          return new RoomOpenHelper.ValidationResult(false, "pill_clicks(com.pritefen.db.entity.PillClicksEntity).\n"
                  + " Expected:\n" + _infoPillClicks + "\n"
                  + " Found:\n" + _existingPillClicks);
        }
        HashMap<String, G3.e_2.a_2> _columnsVotedPoll = new HashMap<String, G3.e_2.a_2>(1);
        _columnsVotedPoll.put("poll_id", new G3.e_2.a_2("poll_id", "TEXT", true, 1, null, 1));
        HashSet<G3.e_2.c_2> _foreignKeysVotedPoll = new HashSet<G3.e_2.c_2>(0);
        HashSet<G3.e_2.e_3> _indicesVotedPoll = new HashSet<G3.e_2.e_3>(0);
        G3.e_2 _infoVotedPoll = new G3.e_2("voted_poll", _columnsVotedPoll, _foreignKeysVotedPoll, _indicesVotedPoll);
        G3.e_2 _existingVotedPoll = G3.e_2.a(db, "voted_poll");
        if (! _infoVotedPoll.equals(_existingVotedPoll)) {
          return new RoomOpenHelper.ValidationResult(false, "voted_poll(com.pritefen.db.entity.PollEntity).\n"
                  + " Expected:\n" + _infoVotedPoll + "\n"
                  + " Found:\n" + _existingVotedPoll);
        }
        HashMap<String, G3.e_2.a_2> _columnsScreenInfoPerDay = new HashMap<String, G3.e_2.a_2>(2);
        _columnsScreenInfoPerDay.put("date", new G3.e_2.a_2("date", "TEXT", true, 1, null, 1));
        _columnsScreenInfoPerDay.put("amount", new G3.e_2.a_2("amount", "INTEGER", true, 0, null, 1));
        HashSet<G3.e_2.c_2> _foreignKeysScreenInfoPerDay = new HashSet<G3.e_2.c_2>(0);
        HashSet<G3.e_2.e_3> _indicesScreenInfoPerDay = new HashSet<G3.e_2.e_3>(0);
        G3.e_2 _infoScreenInfoPerDay = new G3.e_2("screen_info_per_day", _columnsScreenInfoPerDay, _foreignKeysScreenInfoPerDay, _indicesScreenInfoPerDay);
        G3.e_2 _existingScreenInfoPerDay = G3.e_2.a(db, "screen_info_per_day");
        if (! _infoScreenInfoPerDay.equals(_existingScreenInfoPerDay)) {
          return new RoomOpenHelper.ValidationResult(false, "screen_info_per_day(com.pritefen.db.entity.ScreenInfoPerDayEntity).\n"
                  + " Expected:\n" + _infoScreenInfoPerDay + "\n"
                  + " Found:\n" + _existingScreenInfoPerDay);
        }
        HashMap<String, G3.e_2.a_2> _columnsTagPushCategories = new HashMap<String, G3.e_2.a_2>(3);
        // This false mirrors the missing NOT NULL on id in createAllTables; adding NOT NULL to one
        // without the other makes validation fail.
        _columnsTagPushCategories.put("id", new G3.e_2.a_2("id", "INTEGER", false, 1, null, 1));
        _columnsTagPushCategories.put("urn", new G3.e_2.a_2("urn", "TEXT", true, 0, null, 1));
        _columnsTagPushCategories.put("namespace", new G3.e_2.a_2("namespace", "TEXT", true, 0, null, 1));
        HashSet<G3.e_2.c_2> _foreignKeysTagPushCategories = new HashSet<G3.e_2.c_2>(0);
        HashSet<G3.e_2.e_3> _indicesTagPushCategories = new HashSet<G3.e_2.e_3>(0);
        G3.e_2 _infoTagPushCategories = new G3.e_2("tag_push_categories", _columnsTagPushCategories, _foreignKeysTagPushCategories, _indicesTagPushCategories);
        G3.e_2 _existingTagPushCategories = G3.e_2.a(db, "tag_push_categories");
        if (! _infoTagPushCategories.equals(_existingTagPushCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "tag_push_categories(com.pritefen.db.entity.TagPushEntity).\n"
                  + " Expected:\n" + _infoTagPushCategories + "\n"
                  + " Found:\n" + _existingTagPushCategories);
        }
        // All eight tables matched their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c11a9f2ade0966b9a3351ae1801b09ed", "7e4101f4fe1a883173043c3b079b34af");
    final I3.h_2.b_2 _sqliteConfig = I3.h_2.b_2.a(configuration.a).d(configuration.b).c(_openCallback).b();
    final I3.h_2 _helper = configuration.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so both maps are empty. The names after them must cover
    // every table, or changes to a missing table reach no observer.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "region","active_region","read_later","navbar_notification_history","pill_clicks","voted_poll","screen_info_per_day","tag_push_categories");
  }

  @Override
  public void clearAllTables() {
    // Runs many statements plus a VACUUM, so a call on the main thread is rejected.
    super.assertNotMainThread();
    final I3.g_2 _db = super.getOpenHelper().C0();
    try {
      // The eight deletes commit together or not at all.
      super.beginTransaction();
      _db.s("DELETE FROM `region`");
      _db.s("DELETE FROM `active_region`");
      _db.s("DELETE FROM `read_later`");
      _db.s("DELETE FROM `navbar_notification_history`");
      _db.s("DELETE FROM `pill_clicks`");
      _db.s("DELETE FROM `voted_poll`");
      _db.s("DELETE FROM `screen_info_per_day`");
      _db.s("DELETE FROM `tag_push_categories`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a DELETE throws, so the transaction is always closed before the checkpoint
      // and VACUUM.
      super.endTransaction();
      // Moves the write-ahead log into the main file before VACUUM rebuilds it; the result is
      // closed unread.
      _db.D0("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside an open transaction, so it runs only when this guard allows.
      if (!_db.O0()) {
        _db.s("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keyed by DAO interface; each value lists the converter classes that DAO asks for.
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
    // No auto-migration specs are required. Together with the empty list below, this means version
    // changes get no automatic migration.
    final HashSet _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List getAutoMigrations(final Map autoMigrationSpecs) {
    final List _autoMigrations = new ArrayList<>();
    return _autoMigrations;
  }

  @Override
  public RegionDao getRegionDao() {
    // Double-checked locking: the second test under the lock stops two threads from both creating
    // the DAO.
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
  public SavedItemDao getVotedPollDao() {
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
  public PollDao getTagPushCategoryDao() {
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
