/*
 * Reads and writes rows of the GamePublicationResult table through Room. The constructor builds
 * one upsert adapter from an INSERT and an UPDATE keyed on gamePublicationId, and upsert runs that
 * adapter inside a transaction. getById runs a one-shot query as a suspending call and maps at
 * most one row. getByIds returns a Flow that re-runs its query whenever Room reports the table as
 * written. Both read paths map cursor columns by name into GamePublicationResultEntity in the same
 * argument order, and all three methods share the one RoomDatabase passed to the constructor.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.result;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class GamePublicationResultDao_Impl implements GamePublicationResultDao {
  /**
   * Database that every query and transaction in this DAO runs against; its invalidation tracker
   * also drives the flow returned by getByIds.
   */
  private final RoomDatabase __db;

  /**
   * Combines the insert and update adapters built below: upsert first tries the INSERT, and when
   * that fails on a unique constraint it runs the UPDATE for the same entity instead.
   */
  private final EntityUpsertionAdapter<GamePublicationResultEntity> __upsertionAdapterOfGamePublicationResultEntity;

  public GamePublicationResultDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__upsertionAdapterOfGamePublicationResultEntity = new EntityUpsertionAdapter<GamePublicationResultEntity>(new EntityInsertionAdapter<GamePublicationResultEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column order here fixes the placeholder indexes used in bind: gamePublicationId is 1
        // and modifiedAt is 8.
        return "INSERT INTO `GamePublicationResult` (`gamePublicationId`,`gameId`,`gameVariantId`,`rank`,`value`,`unit`,`createdAt`,`modifiedAt`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GamePublicationResultEntity entity) {
        // Each nullable String binds SQL NULL rather than passing null to bindString, which keeps
        // indexes 1 to 6 aligned with the column list.
        if (entity.getGamePublicationId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getGamePublicationId());
        }
        if (entity.getGameId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getGameId());
        }
        if (entity.getGameVariantId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getGameVariantId());
        }
        if (entity.getRank() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getRank());
        }
        if (entity.getValue() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getValue());
        }
        if (entity.getUnit() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getUnit());
        }
        // createdAt and modifiedAt come back as primitive longs, so they need no null check.
        statement.bindLong(7, entity.getCreatedAt());
        statement.bindLong(8, entity.getModifiedAt());
      }
    }, new EntityDeletionOrUpdateAdapter<GamePublicationResultEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There are eight SET placeholders plus a ninth in the WHERE clause, and the row to change
        // is matched by gamePublicationId.
        return "UPDATE `GamePublicationResult` SET `gamePublicationId` = ?,`gameId` = ?,`gameVariantId` = ?,`rank` = ?,`value` = ?,`unit` = ?,`createdAt` = ?,`modifiedAt` = ? WHERE `gamePublicationId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GamePublicationResultEntity entity) {
        if (entity.getGamePublicationId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getGamePublicationId());
        }
        if (entity.getGameId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getGameId());
        }
        if (entity.getGameVariantId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getGameVariantId());
        }
        if (entity.getRank() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getRank());
        }
        if (entity.getValue() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getValue());
        }
        if (entity.getUnit() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getUnit());
        }
        statement.bindLong(7, entity.getCreatedAt());
        statement.bindLong(8, entity.getModifiedAt());
        // Index 9 feeds the WHERE clause and repeats the id bound at index 1, so the updated row
        // keeps its key.
        if (entity.getGamePublicationId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getGamePublicationId());
        }
      }
    });
  }

  /**
   * Empty because every column here is a String or a long, and both bind directly without a type
   * converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Suspends until the query finishes and returns null when no row has the given id.
   */
  @Override
  public Object getById(final String gamePublicationId,
      final Continuation<? super GamePublicationResultEntity> $completion) {
    final String _sql = "\n"
            + "            SELECT * FROM GamePublicationResult\n"
            + "            WHERE gamePublicationId = ?\n"
            + "        ";
    // Acquires a pooled query with one argument slot; the finally block below releases it once the
    // single read finishes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and gamePublicationId = NULL is never true, so the call then
    // yields null.
    if (gamePublicationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gamePublicationId);
    }
    // Lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means the read is not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<GamePublicationResultEntity>() {
      @Override
      @Nullable
      public GamePublicationResultEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so SELECT * must return all eight of them; a missing
          // column throws here instead of reading a wrong index.
          final int _cursorIndexOfGamePublicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "gamePublicationId");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
          final int _cursorIndexOfGameVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameVariantId");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
          final GamePublicationResultEntity _result;
          // Only the first row is used, and any further matches are ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpGamePublicationId;
            if (_cursor.isNull(_cursorIndexOfGamePublicationId)) {
              _tmpGamePublicationId = null;
            } else {
              _tmpGamePublicationId = _cursor.getString(_cursorIndexOfGamePublicationId);
            }
            final String _tmpGameId;
            if (_cursor.isNull(_cursorIndexOfGameId)) {
              _tmpGameId = null;
            } else {
              _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            }
            final String _tmpGameVariantId;
            if (_cursor.isNull(_cursorIndexOfGameVariantId)) {
              _tmpGameVariantId = null;
            } else {
              _tmpGameVariantId = _cursor.getString(_cursorIndexOfGameVariantId);
            }
            final String _tmpRank;
            if (_cursor.isNull(_cursorIndexOfRank)) {
              _tmpRank = null;
            } else {
              _tmpRank = _cursor.getString(_cursorIndexOfRank);
            }
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpModifiedAt;
            _tmpModifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt);
            // Arguments follow the constructor's parameter order; swapping two String arguments
            // would still compile but would put values in the wrong fields.
            _result = new GamePublicationResultEntity(_tmpGamePublicationId,_tmpGameId,_tmpGameVariantId,_tmpRank,_tmpValue,_tmpUnit,_tmpCreatedAt,_tmpModifiedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Releasing returns the query to Room's pool, so it must not be used after this point.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Emits the current rows for the given ids, then emits again each time the GamePublicationResult
   * table is written.
   */
  @Override
  public Flow<List<GamePublicationResultEntity>> getByIds(final List<String> gamePublicationIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("            SELECT * FROM GamePublicationResult");
    _stringBuilder.append("\n");
    _stringBuilder.append("            WHERE gamePublicationId");
    _stringBuilder.append("\n");
    // The IN list gets one placeholder per id: for three ids the SQL ends in IN (?,?,?), and
    // arguments 1 to 3 are bound in list order.
    _stringBuilder.append("            IN (");
    final int _inputSize = gamePublicationIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ");
    final String _sql = _stringBuilder.toString();
    // No fixed arguments come before the list, so the argument count is just the list size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in iteration order. A null id binds SQL NULL, which never matches in an IN
    // test, and an id given twice still returns its row only once.
    for (String _item : gamePublicationIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Room's invalidation tracker watches the tables named in this array, so a write to
    // GamePublicationResult makes the callable run again and the new list is emitted.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"GamePublicationResult"}, new Callable<List<GamePublicationResultEntity>>() {
      @Override
      @NonNull
      public List<GamePublicationResultEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGamePublicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "gamePublicationId");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
          final int _cursorIndexOfGameVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameVariantId");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
          // Sizing the list from the row count avoids growing it while filling. The result follows
          // the cursor's order, which is not tied to the order of the input ids.
          final List<GamePublicationResultEntity> _result = new ArrayList<GamePublicationResultEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final GamePublicationResultEntity _item_1;
            final String _tmpGamePublicationId;
            if (_cursor.isNull(_cursorIndexOfGamePublicationId)) {
              _tmpGamePublicationId = null;
            } else {
              _tmpGamePublicationId = _cursor.getString(_cursorIndexOfGamePublicationId);
            }
            final String _tmpGameId;
            if (_cursor.isNull(_cursorIndexOfGameId)) {
              _tmpGameId = null;
            } else {
              _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            }
            final String _tmpGameVariantId;
            if (_cursor.isNull(_cursorIndexOfGameVariantId)) {
              _tmpGameVariantId = null;
            } else {
              _tmpGameVariantId = _cursor.getString(_cursorIndexOfGameVariantId);
            }
            final String _tmpRank;
            if (_cursor.isNull(_cursorIndexOfRank)) {
              _tmpRank = null;
            } else {
              _tmpRank = _cursor.getString(_cursorIndexOfRank);
            }
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            final String _tmpUnit;
            if (_cursor.isNull(_cursorIndexOfUnit)) {
              _tmpUnit = null;
            } else {
              _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpModifiedAt;
            _tmpModifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt);
            _item_1 = new GamePublicationResultEntity(_tmpGamePublicationId,_tmpGameId,_tmpGameVariantId,_tmpRank,_tmpValue,_tmpUnit,_tmpCreatedAt,_tmpModifiedAt);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays bound for the next emission.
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
   * Inserts the entity, or overwrites the existing row with the same gamePublicationId, as one
   * transaction.
   */
  @Override
  public Object upsert(final GamePublicationResultEntity entity,
      final Continuation<? super Unit> $completion) {
    // The true flag runs this write as a transaction on Room's executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __upsertionAdapterOfGamePublicationResultEntity.upsert(entity);
          // Without this mark, endTransaction rolls the upsert back; if the adapter throws, this
          // line is skipped and nothing is committed.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
