/*
 * Runs each call through CoroutinesRoom.execute on a pooled statement. Reads turn cursor rows into
 * entities through read. upsert goes through an adapter whose INSERT and UPDATE both bind the
 * entity with bindColumns, so one column order serves both.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import nl.garnolin.mcdpg.amalia.media.data.playback.db.entity.HistoryEntity;

/**
 * Room DAO for the history table, written by hand as the build runs no annotation processor; its
 * SQL is the interface's.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryDao_Impl implements HistoryDao {
  private final RoomDatabase __db;

  // Tries the INSERT first and, when the key already exists, runs the UPDATE with the same values
  // instead, so an upsert does not fail on a duplicate key.
  private final EntityUpsertionAdapter<HistoryEntity> __upsertionAdapter;

  public HistoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__upsertionAdapter = new EntityUpsertionAdapter<HistoryEntity>(new EntityInsertionAdapter<HistoryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Placeholders 1 to 8 follow the order in which bindColumns fills them.
        return "INSERT INTO `history` (`key`,`mediaId`,`title`,`subtitle`,`poster`,`sourceType`,`isPremium`,`lastModified`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final HistoryEntity entity) {
        bindColumns(statement, entity);
      }
    }, new EntityDeletionOrUpdateAdapter<HistoryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The ninth placeholder is the WHERE key; key is also set, to that same value, so it stays
        // unchanged.
        return "UPDATE `history` SET `key` = ?,`mediaId` = ?,`title` = ?,`subtitle` = ?,`poster` = ?,`sourceType` = ?,`isPremium` = ?,`lastModified` = ? WHERE `key` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final HistoryEntity entity) {
        bindColumns(statement, entity);
        statement.bindString(9, entity.getKey());
      }
    });
  }

  // Index order must match both column lists; isPremium true is stored as 1, false as 0.
  private static void bindColumns(final SupportSQLiteStatement statement, final HistoryEntity entity) {
    statement.bindString(1, entity.getKey());
    statement.bindString(2, entity.getMediaId());
    statement.bindString(3, entity.getTitle());
    // Subtitle and poster may be null and go through bindNullable, which binds SQL NULL instead of
    // a string.
    bindNullable(statement, 4, entity.getSubtitle());
    bindNullable(statement, 5, entity.getPoster());
    statement.bindString(6, entity.getSourceType());
    statement.bindLong(7, entity.isPremium() ? 1 : 0);
    statement.bindLong(8, entity.getLastModified());
  }

  private static void bindNullable(final SupportSQLiteStatement statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Looks each column up by name, so column order in the table does not matter, and a missing
  // column throws. A NULL subtitle or poster comes back as null, and any nonzero isPremium comes
  // back as true.
  private static HistoryEntity read(final Cursor cursor) {
    final int subtitle = CursorUtil.getColumnIndexOrThrow(cursor, "subtitle");
    final int poster = CursorUtil.getColumnIndexOrThrow(cursor, "poster");
    return new HistoryEntity(
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "key")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "mediaId")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "title")),
        cursor.isNull(subtitle) ? null : cursor.getString(subtitle),
        cursor.isNull(poster) ? null : cursor.getString(poster),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "sourceType")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isPremium")) != 0,
        cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "lastModified")));
  }

  @Override
  public Object getAll(final Continuation<? super List<HistoryEntity>> $completion) {
    // Taken from Room's statement pool and returned in the finally below once the cursor is read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM history", 0);
    // Lets a cancelled coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<HistoryEntity>>() {
      @Override
      @Nullable
      public List<HistoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An empty table yields an empty list, never null.
          final List<HistoryEntity> _result = new ArrayList<HistoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(read(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object containsHistoryEntity(final String key, final Continuation<? super Boolean> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM history WHERE `key` = ?)", 1);
    _statement.bindString(1, key);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      @NonNull
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // EXISTS yields one row holding 0 or 1; if no row came back, the answer is false.
          return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsert(final HistoryEntity entity, final Continuation<? super Unit> $completion) {
    // True runs the call as a write on Room's transaction executor; the explicit transaction keeps
    // the adapter's insert-then-update atomic.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __upsertionAdapter.upsert(entity);
          // Marked before returning, so endTransaction in the finally commits; an exception skips
          // it and the write rolls back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
