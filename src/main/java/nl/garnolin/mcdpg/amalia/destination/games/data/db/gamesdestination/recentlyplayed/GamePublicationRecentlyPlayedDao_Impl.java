/*
 * Backs the recently played DAO with Room. An insert replaces any row with the same publication
 * id, inside a transaction. The game id list is a Flow that reruns whenever the
 * GamePublicationRecentlyPlayed table changes, and the count is a one-shot suspend query. The
 * Flow's statement lives as long as its callable, while the count's statement is released right
 * after its single read.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.recentlyplayed;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Room's implementation of {@link GamePublicationRecentlyPlayedDao}, as its annotation processor would write it. */
public final class GamePublicationRecentlyPlayedDao_Impl implements GamePublicationRecentlyPlayedDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GamePublicationRecentlyPlayedEntity> __insertionAdapterOfGamePublicationRecentlyPlayedEntity;

  public GamePublicationRecentlyPlayedDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGamePublicationRecentlyPlayedEntity = new EntityInsertionAdapter<GamePublicationRecentlyPlayedEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE removes the row whose primary key, the publication id, matches, so each
        // publication keeps only its latest opening.
        return "INSERT OR REPLACE INTO `GamePublicationRecentlyPlayed` (`gamePublicationId`,`gameId`,`gameVariantId`,`playedAt`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GamePublicationRecentlyPlayedEntity entity) {
        statement.bindString(1, entity.getGamePublicationId());
        statement.bindString(2, entity.getGameId());
        statement.bindString(3, entity.getGameVariantId());
        statement.bindLong(4, entity.getPlayedAt());
      }
    };
  }

  @Override
  public Object insert(final GamePublicationRecentlyPlayedEntity entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // A failing insert skips setTransactionSuccessful, and endTransaction then rolls it back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfGamePublicationRecentlyPlayedEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<String>> getRecentlyPlayedGameIds() {
    // Rows (p1, gameA, 100), (p2, gameA, 300) and (p3, gameB, 200) give [gameA, gameB], because
    // gameA's latest play, 300, is newer than gameB's, 200.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT gameId FROM GamePublicationRecentlyPlayed GROUP BY gameId ORDER BY MAX(playedAt) DESC", 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"GamePublicationRecentlyPlayed"}, new Callable<List<String>>() {
      @Override
      @NonNull
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // gameId is the only selected column, so it sits at index 0.
            _result.add(_cursor.getString(0));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released here and not after each read, because every table change
        // reruns call with this same statement.
        _statement.release();
      }
    });
  }

  @Override
  public Object getRecentlyPlayedGamesCount(final Continuation<? super Integer> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT COUNT(DISTINCT gameId) FROM GamePublicationRecentlyPlayed", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // COUNT without GROUP BY returns one row, so the 0 fallback only covers a cursor with no
          // rows; the example rows above give 2.
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
          // The statement is released in finally because this query runs only once per call.
          _statement.release();
        }
      }
    }, $completion);
  }
}
