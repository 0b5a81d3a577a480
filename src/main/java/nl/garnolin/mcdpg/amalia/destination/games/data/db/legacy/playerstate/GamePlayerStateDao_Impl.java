/*
 * Stores one play state per publication id in the GameState table and reads it back through Room.
 * The State enum is written as its constant name and parsed back by a pair of private converters,
 * which both the upsert adapter and getByIds use. upsert inserts or updates inside a transaction,
 * deleteWhereTimestampUpdatedOlderThan removes old rows with a reusable compiled statement, and
 * getByIds returns a Flow that queries again whenever GameState is written. All statements run
 * against the one RoomDatabase handed to the constructor.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.playerstate;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class GamePlayerStateDao_Impl implements GamePlayerStateDao {
  private final RoomDatabase __db;

  /**
   * A compiled DELETE shared across calls; every use must pair acquire with release so that later
   * callers can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteWhereTimestampUpdatedOlderThan;

  private final EntityUpsertionAdapter<GamePlayerStateEntity> __upsertionAdapterOfGamePlayerStateEntity;

  public GamePlayerStateDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteWhereTimestampUpdatedOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The test is strictly less-than: with a cutoff of 1000, a row updated at 999 is removed
        // and a row updated at 1000 is kept.
        final String _query = "\n"
                + "            DELETE FROM GameState\n"
                + "            WHERE timestampUpdated < ?\n"
                + "        ";
        return _query;
      }
    };
    this.__upsertionAdapterOfGamePlayerStateEntity = new EntityUpsertionAdapter<GamePlayerStateEntity>(new EntityInsertionAdapter<GamePlayerStateEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT INTO `GameState` (`publicationId`,`state`,`timestampUpdated`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GamePlayerStateEntity entity) {
        if (entity.getPublicationId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPublicationId());
        }
        if (entity.getState() == null) {
          statement.bindNull(2);
        } else {
          // The enum is stored as text through the converter below, so renaming a constant changes
          // what gets written and stops older rows from being read.
          statement.bindString(2, __State_enumToString(entity.getState()));
        }
        statement.bindLong(3, entity.getTimestampUpdated());
      }
    }, new EntityDeletionOrUpdateAdapter<GamePlayerStateEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The placeholder at index 4 in the WHERE clause repeats the key bound at index 1, so the
        // row keeps its publicationId.
        return "UPDATE `GameState` SET `publicationId` = ?,`state` = ?,`timestampUpdated` = ? WHERE `publicationId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GamePlayerStateEntity entity) {
        if (entity.getPublicationId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPublicationId());
        }
        if (entity.getState() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, __State_enumToString(entity.getState()));
        }
        statement.bindLong(3, entity.getTimestampUpdated());
        if (entity.getPublicationId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPublicationId());
        }
      }
    });
  }

  /**
   * Maps each State constant to its own name; a constant added to the enum but not listed here
   * throws IllegalArgumentException when it is saved.
   */
  private String __State_enumToString(@Nullable final GamePlayerStateEntity.State _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case Idle: return "Idle";
        case Started: return "Started";
        case Completed: return "Completed";
        default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  /**
   * Reverses the mapping above. Matching is case-sensitive, so stored text such as "idle", or any
   * value other than the three names, throws and fails the whole read that hit it.
   */
  private GamePlayerStateEntity.State __State_stringToEnum(@Nullable final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "Idle": return GamePlayerStateEntity.State.Idle;
        case "Started": return GamePlayerStateEntity.State.Started;
        case "Completed": return GamePlayerStateEntity.State.Completed;
        default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  /**
   * Empty because the enum goes through the private converters above rather than a type converter
   * class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteWhereTimestampUpdatedOlderThan(final long cutoffDateInMillis,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is acquired for each call and bound again, so the cutoff from an
        // earlier call never carries over into this delete.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWhereTimestampUpdatedOlderThan.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, cutoffDateInMillis);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after the transaction ends, even when the delete fails, so the shared
          // statement is never left held.
          __preparedStmtOfDeleteWhereTimestampUpdatedOlderThan.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Emits the states for the given publication ids and emits again after every write to GameState.
   */
  @Override
  public Flow<List<GamePlayerStateEntity>> getByIds(final List<String> publicationIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("            SELECT * FROM GameState");
    _stringBuilder.append("\n");
    _stringBuilder.append("            WHERE publicationId");
    _stringBuilder.append("\n");
    _stringBuilder.append("            IN (");
    final int _inputSize = publicationIds.size();
    // Adds one placeholder per id; for example, two ids give IN (?,?) with arguments 1 and 2.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : publicationIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Room runs the callable again whenever GameState is reported as written, so this name has to
    // match the table the database tracks.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"GameState"}, new Callable<List<GamePlayerStateEntity>>() {
      @Override
      @NonNull
      public List<GamePlayerStateEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPublicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "publicationId");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfTimestampUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampUpdated");
          final List<GamePlayerStateEntity> _result = new ArrayList<GamePlayerStateEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final GamePlayerStateEntity _item_1;
            final String _tmpPublicationId;
            if (_cursor.isNull(_cursorIndexOfPublicationId)) {
              _tmpPublicationId = null;
            } else {
              _tmpPublicationId = _cursor.getString(_cursorIndexOfPublicationId);
            }
            final GamePlayerStateEntity.State _tmpState;
            // The state column goes through the string converter; a NULL column would give a null
            // state, though the table declares state NOT NULL.
            _tmpState = __State_stringToEnum(_cursor.getString(_cursorIndexOfState));
            final long _tmpTimestampUpdated;
            _tmpTimestampUpdated = _cursor.getLong(_cursorIndexOfTimestampUpdated);
            _item_1 = new GamePlayerStateEntity(_tmpPublicationId,_tmpState,_tmpTimestampUpdated);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is reused on every emission of the flow, so it is released only when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Inserts the state, or overwrites the row with the same publicationId, in one transaction;
   * timestampUpdated is stored exactly as the entity carries it.
   */
  @Override
  public Object upsert(final GamePlayerStateEntity entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __upsertionAdapterOfGamePlayerStateEntity.upsert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
