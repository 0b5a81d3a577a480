/*
 * Reads one progress row by key and upserts rows through CoroutinesRoom.execute. The upsertion
 * adapter's INSERT and UPDATE share bindColumns, so their placeholders follow one column order.
 */
package nl.garnolin.mcdpg.amalia.media.data.playback.db.dao;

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
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import nl.garnolin.mcdpg.amalia.media.data.playback.db.entity.HistoryPositionEntity;

/**
 * Room DAO for the history_position table, written by hand as the build runs no annotation
 * processor; its SQL is the interface's.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryPositionDao_Impl implements HistoryPositionDao {
  private final RoomDatabase __db;

  // Inserts first and falls back to the UPDATE when the key already has a row, so saving progress
  // twice for one key replaces the old values.
  private final EntityUpsertionAdapter<HistoryPositionEntity> __upsertionAdapter;

  public HistoryPositionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__upsertionAdapter = new EntityUpsertionAdapter<HistoryPositionEntity>(new EntityInsertionAdapter<HistoryPositionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Placeholders 1 to 4 follow the order in which bindColumns fills them.
        return "INSERT INTO `history_position` (`key`,`hasBeenCompleted`,`totalDurationMillis`,`currentProgressMillis`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final HistoryPositionEntity entity) {
        bindColumns(statement, entity);
      }
    }, new EntityDeletionOrUpdateAdapter<HistoryPositionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Placeholder 5 is the WHERE key; key is also rewritten to that same value.
        return "UPDATE `history_position` SET `key` = ?,`hasBeenCompleted` = ?,`totalDurationMillis` = ?,`currentProgressMillis` = ? WHERE `key` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final HistoryPositionEntity entity) {
        bindColumns(statement, entity);
        statement.bindString(5, entity.getKey());
      }
    });
  }

  // hasBeenCompleted true is stored as 1, false as 0; both durations are bound as they are.
  private static void bindColumns(final SupportSQLiteStatement statement, final HistoryPositionEntity entity) {
    statement.bindString(1, entity.getKey());
    statement.bindLong(2, entity.getHasBeenCompleted() ? 1 : 0);
    statement.bindLong(3, entity.getTotalDurationMillis());
    statement.bindLong(4, entity.getCurrentProgressMillis());
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object get(final String key, final Continuation<? super HistoryPositionEntity> $completion) {
    // Bound once; the statement comes from Room's pool and is returned in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM history_position WHERE `key` = ?", 1);
    _statement.bindString(1, key);
    // Cancelling the calling coroutine cancels the query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<HistoryPositionEntity>() {
      @Override
      @Nullable
      public HistoryPositionEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // No matching row gives null rather than an exception, for example for a key never
          // saved.
          if (!_cursor.moveToFirst()) {
            return null;
          }
          // Columns are found by name; any nonzero hasBeenCompleted reads back as true.
          return new HistoryPositionEntity(
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "key")),
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "hasBeenCompleted")) != 0,
              _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "totalDurationMillis")),
              _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgressMillis")));
        } finally {
          // The cursor is closed before the statement goes back to the pool, on success and on
          // failure alike.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsert(final HistoryPositionEntity entity, final Continuation<? super Unit> $completion) {
    // Runs as a write on the transaction executor; the transaction keeps insert-then-update atomic
    // and rolls back if the adapter throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __upsertionAdapter.upsert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
