/*
 * Runs the bookmark core table's queries as suspend functions for coroutine callers. Each method
 * hands a Callable to CoroutinesRoom.execute, which suspends the caller while Room runs it and
 * resumes the Continuation with its result. Reads build a one-shot RoomSQLiteQuery and release it
 * after the cursor closes; writes reuse the statements built once in the constructor and run
 * inside a database transaction. Rows become entities through read, which looks columns up by
 * name.
 */
package nl.garnolin.mcdpg.amalia.podcast.bookmark.db.dao;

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
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import nl.garnolin.mcdpg.amalia.podcast.bookmark.db.entity.PodcastBookmarkCoreEntity;

/**
 * Room DAO for the podcast_bookmark_core table, written by hand as the build runs no annotation
 * processor; its SQL is the interface's.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PodcastBookmarkCoreDao_Impl implements PodcastBookmarkCoreDao {
  private final RoomDatabase __db;

  // Inserts a row and, when the insert hits the mcId primary key, updates that row instead, so
  // saving an existing bookmark again replaces its timestamp.
  private final EntityUpsertionAdapter<PodcastBookmarkCoreEntity> __upsertionAdapter;

  // Compiled once and reused across delete calls instead of preparing the SQL each time.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public PodcastBookmarkCoreDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__upsertionAdapter = new EntityUpsertionAdapter<PodcastBookmarkCoreEntity>(new EntityInsertionAdapter<PodcastBookmarkCoreEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT INTO `podcast_bookmark_core` (`mcId`,`timestamp`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PodcastBookmarkCoreEntity entity) {
        statement.bindString(1, entity.getMcId());
        statement.bindLong(2, entity.getTimestamp());
      }
    }, new EntityDeletionOrUpdateAdapter<PodcastBookmarkCoreEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // mcId is bound twice, as the new value and in WHERE, so the row keeps its key and only
        // timestamp changes.
        return "UPDATE `podcast_bookmark_core` SET `mcId` = ?,`timestamp` = ? WHERE `mcId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PodcastBookmarkCoreEntity entity) {
        statement.bindString(1, entity.getMcId());
        statement.bindLong(2, entity.getTimestamp());
        statement.bindString(3, entity.getMcId());
      }
    });
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM podcast_bookmark_core where mcId = ?";
      }
    };
  }

  // Read by the database's getRequiredTypeConverters; this DAO needs no converters.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent from the cursor,
  // instead of reading index -1.
  private static PodcastBookmarkCoreEntity read(final Cursor cursor) {
    return new PodcastBookmarkCoreEntity(
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mcId")),
        cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "timestamp")));
  }

  @Override
  public Object getAll(final Continuation<? super List<PodcastBookmarkCoreEntity>> $completion) {
    // No bind arguments; the statement is released in the finally block of call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM podcast_bookmark_core", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs the read outside a transaction; the cancellation signal lets a cancelled
    // coroutine interrupt the query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PodcastBookmarkCoreEntity>>() {
      @Override
      @Nullable
      public List<PodcastBookmarkCoreEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized from the row count; an empty table yields an empty list, not null.
          final List<PodcastBookmarkCoreEntity> _result = new ArrayList<PodcastBookmarkCoreEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(read(_cursor));
          }
          return _result;
        } finally {
          // The cursor is closed before the statement is released, so the query object goes back
          // to Room's pool only after its last use.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns null when no row has this mcId; at most one row can match because mcId is the primary
  // key.
  @Override
  public Object getWithId(final String id,
      final Continuation<? super PodcastBookmarkCoreEntity> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM podcast_bookmark_core where mcId = ?", 1);
    // The id is bound on the calling thread, before the query is scheduled.
    _statement.bindString(1, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PodcastBookmarkCoreEntity>() {
      @Override
      @Nullable
      public PodcastBookmarkCoreEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? read(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Wrapped in a transaction so the insert and a possible fallback update commit together.
  @Override
  public Object upsert(final PodcastBookmarkCoreEntity item,
      final Continuation<? super Unit> $completion) {
    // true marks the work as a write, so Room runs it on its transaction dispatcher.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __upsertionAdapter.upsert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deleting an mcId that has no row changes nothing and does not fail; the matching meta row, if
  // any, is left in place.
  @Override
  public Object delete(final String mcId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Bound before the transaction starts; the outer finally hands the statement back to the
        // SharedSQLiteStatement whether or not the delete succeeds.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        _stmt.bindString(1, mcId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, $completion);
  }
}
