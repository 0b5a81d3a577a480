/*
 * Runs the legacy recently played query once per call on Room's query executor and maps each row
 * to an entity, earliest play first. The statement is acquired on each call and released together
 * with the cursor in finally, so nothing is held between calls.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.recentlyplayed;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

/** Room's implementation of {@link RecentlyPlayedGameDao}, as its annotation processor would write it. */
public final class RecentlyPlayedGameDao_Impl implements RecentlyPlayedGameDao {
  private final RoomDatabase __db;

  public RecentlyPlayedGameDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Object getAll(final Continuation<? super List<RecentlyPlayedGameEntity>> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT * FROM RecentlyPlayedGame ORDER BY timestampPlayed ASC", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RecentlyPlayedGameEntity>>() {
      @Override
      @NonNull
      public List<RecentlyPlayedGameEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looking columns up by name keeps the mapping independent of the table's column order;
          // a missing column throws before any row is read.
          final int _gameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
          final int _publicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "publicationId");
          final int _timestampPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampPlayed");
          // The rows already arrive ordered by timestampPlayed ascending, and the list keeps that
          // order; an empty table gives an empty list.
          final List<RecentlyPlayedGameEntity> _result = new ArrayList<RecentlyPlayedGameEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new RecentlyPlayedGameEntity(_cursor.getString(_gameId),
                _cursor.getString(_publicationId), _cursor.getLong(_timestampPlayed)));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
