/*
 * Stores and reads rows of the podcast_bookmark_meta table keyed by mcId, and exposes each
 * operation as a suspending call run through Room's coroutine helpers. Writes go from upsert into
 * one transaction and then to the upsertion adapter. That adapter pairs an INSERT statement with
 * an UPDATE statement that bind the same eleven entity fields in the same order. Reads go from
 * getWithId through a pooled one-argument query and a cursor mapped column by column back into one
 * entity. A finally block then closes the cursor and returns the query to its pool. The database
 * field is shared by both paths and by both adapters.
 */
package nl.garnolin.mcdpg.amalia.podcast.bookmark.db.dao;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import nl.garnolin.mcdpg.amalia.podcast.bookmark.db.entity.PodcastBookmarkMetaEntity;

import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room DAO for the podcast_bookmark_meta table. Every query and write goes through the
 * RoomDatabase passed in, and the upsertion adapter is built once per DAO instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PodcastBookmarkMetaDao_Impl implements PodcastBookmarkMetaDao {
  // Database that runs every statement, transaction and query of this DAO; it is also handed to
  // both adapters, so their statements are compiled against the same database.
  private final RoomDatabase __db;

  // Runs the INSERT adapter first and switches to the UPDATE adapter when the insert fails on a
  // unique or primary key conflict.
  private final EntityUpsertionAdapter<PodcastBookmarkMetaEntity> __upsertionAdapterOfPodcastBookmarkMetaEntity;

  public PodcastBookmarkMetaDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The insertion half is passed first and the update half second. In each one, the bind
    // positions must match the column order written in its SQL text, since positions are 1-based
    // and fixed.
    this.__upsertionAdapterOfPodcastBookmarkMetaEntity = new EntityUpsertionAdapter<PodcastBookmarkMetaEntity>(new EntityInsertionAdapter<PodcastBookmarkMetaEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A plain INSERT with no conflict clause, so an existing mcId makes it fail, which is what
        // lets the upsertion adapter fall back to the UPDATE.
        return "INSERT INTO `podcast_bookmark_meta` (`mcId`,`title`,`description`,`imageUrl`,`contentAccessCategory`,`duration`,`episode`,`season`,`episodeType`,`publicationTimestamp`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PodcastBookmarkMetaEntity entity) {
        // Each nullable String field is checked first and written as SQL NULL when absent, so
        // bindString only ever receives a value.
        if (entity.getMcId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMcId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDescription());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getImageUrl());
        }
        if (entity.getContentAccessCategory() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getContentAccessCategory());
        }
        // These numeric fields are bound directly with bindLong and no null check; the read side
        // turns episode and season back into int values.
        statement.bindLong(6, entity.getDuration());
        statement.bindLong(7, entity.getEpisode());
        statement.bindLong(8, entity.getSeason());
        if (entity.getEpisodeType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getEpisodeType());
        }
        statement.bindLong(10, entity.getPublicationTimestamp());
        if (entity.getType() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getType());
        }
      }
    }, new EntityDeletionOrUpdateAdapter<PodcastBookmarkMetaEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The WHERE clause matches the same mcId that the SET clause writes, so the row keeps its
        // key and only the other ten columns can change.
        return "UPDATE `podcast_bookmark_meta` SET `mcId` = ?,`title` = ?,`description` = ?,`imageUrl` = ?,`contentAccessCategory` = ?,`duration` = ?,`episode` = ?,`season` = ?,`episodeType` = ?,`publicationTimestamp` = ?,`type` = ? WHERE `mcId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PodcastBookmarkMetaEntity entity) {
        if (entity.getMcId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMcId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDescription());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getImageUrl());
        }
        if (entity.getContentAccessCategory() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getContentAccessCategory());
        }
        statement.bindLong(6, entity.getDuration());
        statement.bindLong(7, entity.getEpisode());
        statement.bindLong(8, entity.getSeason());
        if (entity.getEpisodeType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getEpisodeType());
        }
        statement.bindLong(10, entity.getPublicationTimestamp());
        if (entity.getType() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getType());
        }
        // Position 12 fills the WHERE placeholder. For an entity with mcId "ep-7", the statement
        // sets mcId to "ep-7" and updates the row WHERE mcId = "ep-7". A null mcId binds NULL
        // here, and because NULL = NULL is not true in SQL, no row matches.
        if (entity.getMcId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getMcId());
        }
      }
    });
  }

  // An empty list, since every column maps to a String, int or long that the cursor and statement
  // calls handle directly.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Resolves to the first row whose mcId equals the argument, or to null when no row does; the
  // coroutine bridge returns either the suspension marker or the result as an Object.
  @Override
  public Object getWithId(final String mcId,
      final Continuation<? super PodcastBookmarkMetaEntity> $completion) {
    final String _sql = "\n"
            + "            SELECT * FROM podcast_bookmark_meta\n"
            + "            WHERE mcId = ?\n"
            + "            LIMIT 1\n"
            + "        ";
    // Borrowed from a shared pool with room for one argument; it has to be released once the
    // cursor is done, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and mcId = NULL is never true, so a null argument always produces
    // a null result.
    if (mcId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mcId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read runs outside a transaction. A cancelled coroutine stops waiting at
    // once; the query itself still runs to its end and its result is dropped.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PodcastBookmarkMetaEntity>() {
      @Override
      @Nullable
      public PodcastBookmarkMetaEntity call() throws Exception {
        // maybeCopy is false, so rows are read straight from the open cursor instead of from an
        // in-memory copy.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the mapping does not depend on the order in which
          // SELECT * returns them; a missing column throws before any row is read.
          final int _cursorIndexOfMcId = CursorUtil.getColumnIndexOrThrow(_cursor, "mcId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfContentAccessCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "contentAccessCategory");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
          final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
          final int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
          final int _cursorIndexOfPublicationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "publicationTimestamp");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final PodcastBookmarkMetaEntity _result;
          // LIMIT 1 leaves at most one row, so only the first position is read; an empty cursor
          // yields null.
          if (_cursor.moveToFirst()) {
            final String _tmpMcId;
            if (_cursor.isNull(_cursorIndexOfMcId)) {
              _tmpMcId = null;
            } else {
              _tmpMcId = _cursor.getString(_cursorIndexOfMcId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpContentAccessCategory;
            if (_cursor.isNull(_cursorIndexOfContentAccessCategory)) {
              _tmpContentAccessCategory = null;
            } else {
              _tmpContentAccessCategory = _cursor.getString(_cursorIndexOfContentAccessCategory);
            }
            // Numeric columns are read without a null check because the entity holds them as
            // primitives.
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final int _tmpEpisode;
            _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
            final int _tmpSeason;
            _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
            final String _tmpEpisodeType;
            if (_cursor.isNull(_cursorIndexOfEpisodeType)) {
              _tmpEpisodeType = null;
            } else {
              _tmpEpisodeType = _cursor.getString(_cursorIndexOfEpisodeType);
            }
            final long _tmpPublicationTimestamp;
            _tmpPublicationTimestamp = _cursor.getLong(_cursorIndexOfPublicationTimestamp);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            // The arguments follow the entity constructor order, which is also the order in which
            // both adapters bind the columns.
            _result = new PodcastBookmarkMetaEntity(_tmpMcId,_tmpTitle,_tmpDescription,_tmpImageUrl,_tmpContentAccessCategory,_tmpDuration,_tmpEpisode,_tmpSeason,_tmpEpisodeType,_tmpPublicationTimestamp,_tmpType);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Runs on both success and exception, so the cursor is always closed and the pooled
          // query is always returned.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Inserts the entity as a new row or overwrites the row with the same mcId, and completes with
  // Unit after the transaction ends.
  @Override
  public Object upsert(final PodcastBookmarkMetaEntity item,
      final Continuation<? super Unit> $completion) {
    // true makes Room run the block on its transaction executor; the block still opens and ends
    // its own transaction explicitly.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If the upsert throws, setTransactionSuccessful is skipped, so endTransaction rolls back
        // any partial write and the exception reaches the caller.
        __db.beginTransaction();
        try {
          __upsertionAdapterOfPodcastBookmarkMetaEntity.upsert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
