/*
 * Maps each favourite row to and from FavouriteEntity, turning the type into its stored name with
 * toName and back with toType. getAllByType gives a Flow that Room re-runs after each change to
 * the favourite table. upsert inserts, or else updates the row with the same id and type, and
 * delete removes that pair through one reused prepared statement.
 */
package nl.garnolin.mcdpg.amalia.media.favourites.db;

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
import kotlinx.coroutines.flow.Flow;

import nl.garnolin.mcdpg.amalia.media.favourites.model.FavouriteType;

/**
 * Room DAO for the favourite table, written by hand as the build runs no annotation processor; its
 * SQL is the interface's, the type stored through FavouriteTypeConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FavouriteDao_Impl implements FavouriteDao {
  private final RoomDatabase __db;

  // Tries the INSERT first; when the row already exists, the UPDATE rewrites it, matched on both
  // id and type.
  private final EntityUpsertionAdapter<FavouriteEntity> __upsertionAdapter;

  // Compiled once and shared between calls: each delete acquires it and must release it.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public FavouriteDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__upsertionAdapter = new EntityUpsertionAdapter<FavouriteEntity>(new EntityInsertionAdapter<FavouriteEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT INTO `favourite` (`id`,`type`,`title`,`imageUrl`,`subtitle`,`episodeCount`,`mountpoint`,`timestamp`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final FavouriteEntity entity) {
        bindColumns(statement, entity);
      }
    }, new EntityDeletionOrUpdateAdapter<FavouriteEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Placeholders 9 and 10 are the WHERE id and type.
        return "UPDATE `favourite` SET `id` = ?,`type` = ?,`title` = ?,`imageUrl` = ?,`subtitle` = ?,`episodeCount` = ?,`mountpoint` = ?,`timestamp` = ? WHERE `id` = ? AND `type` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final FavouriteEntity entity) {
        bindColumns(statement, entity);
        statement.bindString(9, entity.getId());
        // The type goes through the same toName as column 2, so the WHERE text matches what was
        // stored.
        statement.bindString(10, FavouriteTypeConverter.toName(entity.getType()));
      }
    });
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM favourite WHERE id = ? AND type = ?";
      }
    };
  }

  // Order must match both column lists. episodeCount and mountpoint may be null and are then bound
  // as SQL NULL, while title, imageUrl and subtitle are bound as strings.
  private static void bindColumns(final SupportSQLiteStatement statement, final FavouriteEntity entity) {
    statement.bindString(1, entity.getId());
    statement.bindString(2, FavouriteTypeConverter.toName(entity.getType()));
    statement.bindString(3, entity.getTitle());
    statement.bindString(4, entity.getImageUrl());
    statement.bindString(5, entity.getSubtitle());
    if (entity.getEpisodeCount() == null) {
      statement.bindNull(6);
    } else {
      statement.bindLong(6, entity.getEpisodeCount());
    }
    if (entity.getMountpoint() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.getMountpoint());
    }
    statement.bindLong(8, entity.getTimestamp());
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Columns are found by name; a NULL episodeCount or mountpoint comes back as null, and the
  // stored type name is turned back into a FavouriteType.
  private static FavouriteEntity read(final Cursor cursor) {
    final int episodeCount = CursorUtil.getColumnIndexOrThrow(cursor, "episodeCount");
    final int mountpoint = CursorUtil.getColumnIndexOrThrow(cursor, "mountpoint");
    return new FavouriteEntity(
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
        FavouriteTypeConverter.toType(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "type"))),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "title")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "subtitle")),
        cursor.isNull(episodeCount) ? null : cursor.getInt(episodeCount),
        cursor.isNull(mountpoint) ? null : cursor.getString(mountpoint),
        cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "timestamp")));
  }

  @Override
  public Flow<List<FavouriteEntity>> getAllByType(final FavouriteType type) {
    // Bound once and reused for every re-run of the Flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM favourite WHERE type = ? ORDER BY timestamp DESC", 1);
    _statement.bindString(1, FavouriteTypeConverter.toName(type));
    // Watches the favourite table: after each committed write to it, including writes of another
    // type, the query runs again and the new list is emitted. For example, an upsert of a podcast
    // favourite makes collectors of that type receive the list again, with that favourite first if
    // its timestamp is the newest.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"favourite"}, new Callable<List<FavouriteEntity>>() {
      @Override
      @NonNull
      public List<FavouriteEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // No favourites of that type give an empty list.
          final List<FavouriteEntity> _result = new ArrayList<FavouriteEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(read(_cursor));
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays alive for the next run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is given back only when the callable itself is finalized, since
        // each run of the Flow needs it.
        _statement.release();
      }
    });
  }

  @Override
  public Object upsert(final FavouriteEntity entity, final Continuation<? super Unit> $completion) {
    // Runs as a write; the transaction keeps the insert-then-update atomic.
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

  @Override
  public Object delete(final String id, final FavouriteType type, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        _stmt.bindString(1, id);
        _stmt.bindString(2, FavouriteTypeConverter.toName(type));
        // The outer finally returns the shared statement after the transaction has ended.
        try {
          __db.beginTransaction();
          try {
            // Deleting a pair that is not stored removes no rows and raises no error.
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
