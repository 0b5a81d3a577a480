/*
 * Backs the progress DAO with Room. Inserts go through an INSERT OR ABORT statement inside a
 * transaction. The latest-per-publication query is built with one placeholder per requested id and
 * wrapped in a Flow that reruns whenever the GamePublicationProgress table changes. The insertion
 * adapter is made once in the constructor and holds the SQL and the binding order. getLatestByIds
 * keeps its statement across reruns and releases it only when the callable is finalized.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.progress;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Room's implementation of {@link GamePublicationProgressDao}, as its annotation processor would write it. */
public final class GamePublicationProgressDao_Impl implements GamePublicationProgressDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GamePublicationProgressEntity> __insertionAdapterOfGamePublicationProgressEntity;

  public GamePublicationProgressDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGamePublicationProgressEntity = new EntityInsertionAdapter<GamePublicationProgressEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The id is left out when it is 0, so that SQLite gives the next one.
        return "INSERT OR ABORT INTO `GamePublicationProgress` (`id`,`gamePublicationId`,`gameId`,`gameVariantId`,`rank`,`value`,`unit`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GamePublicationProgressEntity entity) {
        // Positions 1 to 8 follow the column list in createQuery, so a new column has to be added
        // to both, in the same place.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getGamePublicationId());
        statement.bindString(3, entity.getGameId());
        statement.bindString(4, entity.getGameVariantId());
        bindNullable(statement, 5, entity.getRank());
        bindNullable(statement, 6, entity.getValue());
        bindNullable(statement, 7, entity.getUnit());
        statement.bindLong(8, entity.getCreatedAt());
      }
    };
  }

  /**
   * bindString takes no null, so the nullable text columns rank, value and unit bind SQL NULL
   * instead.
   */
  private static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public Object insert(final GamePublicationProgressEntity entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If the insert throws, for example when INSERT OR ABORT meets an id that already exists,
        // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfGamePublicationProgressEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<GamePublicationProgressEntity>> getLatestByIds(final List<String> gamePublicationIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM GamePublicationProgress WHERE id IN (SELECT MAX(id) FROM GamePublicationProgress WHERE gamePublicationId IN (");
    final int _inputSize = gamePublicationIds.size();
    // One ? per id keeps the ids as bound values, so ids [a, b] give IN (?,?). An empty list gives
    // IN (), which SQLite accepts and matches nothing, so the Flow emits an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") GROUP BY gamePublicationId)");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    int _argIndex = 1;
    for (String _item : gamePublicationIds) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    // The table named here is what the invalidation tracker watches: any write to
    // GamePublicationProgress makes the Flow run call again and emit a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"GamePublicationProgress"}, new Callable<List<GamePublicationProgressEntity>>() {
      @Override
      @NonNull
      public List<GamePublicationProgressEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name because SELECT * follows the table's column order; a
          // missing column throws before any row is read.
          final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _gamePublicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "gamePublicationId");
          final int _gameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
          final int _gameVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameVariantId");
          final int _rank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _value = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _unit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _createdAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final List<GamePublicationProgressEntity> _result = new ArrayList<GamePublicationProgressEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new GamePublicationProgressEntity(
                _cursor.getLong(_id),
                _cursor.getString(_gamePublicationId),
                _cursor.getString(_gameId),
                _cursor.getString(_gameVariantId),
                _cursor.isNull(_rank) ? null : _cursor.getString(_rank),
                _cursor.isNull(_value) ? null : _cursor.getString(_value),
                _cursor.isNull(_unit) ? null : _cursor.getString(_unit),
                _cursor.getLong(_createdAt)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Every emission reruns the same statement, so it can be released only once the callable
        // itself is collected.
        _statement.release();
      }
    });
  }
}
