package dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteProgram
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * What the hand-written DAO implementations of this package share, in place of Room's generated
 * code: statements with bound arguments, run through the database so that its invalidation
 * tracker hears each write.
 */
internal fun SupportSQLiteProgram.bindAll(args: List<Any?>) {
    args.forEachIndexed { index, value ->
        when (value) {
            null -> bindNull(index + 1)
            is String -> bindString(index + 1, value)
            is Boolean -> bindLong(index + 1, if (value) 1 else 0)
            is Number -> bindLong(index + 1, value.toLong())
            else -> bindString(index + 1, value.toString())
        }
    }
}

/** "?,?,?" for a list of the given size, for an IN clause. */
internal fun placeholders(count: Int): String = List(count) { "?" }.joinToString(",")

internal fun <T> RoomDatabase.queryRows(sql: String, args: List<Any?>, row: (Cursor) -> T): List<T> {
    val statement = RoomSQLiteQuery.acquire(sql, args.size)
    statement.bindAll(args)
    try {
        query(this, statement, false, null).use { cursor ->
            val rows = ArrayList<T>(cursor.count)
            while (cursor.moveToNext()) rows.add(row(cursor))
            return rows
        }
    } finally {
        statement.release()
    }
}

/** Runs one write statement in a transaction; returns the number of rows it changed. */
internal fun RoomDatabase.write(sql: String, args: List<Any?>): Int {
    assertNotSuspendingTransaction()
    return runInTransaction<Int> {
        compileStatement(sql).use { statement ->
            statement.bindAll(args)
            statement.executeUpdateDelete()
        }
    }
}

/** Runs each row's arguments through the same statement, all in one transaction. */
internal fun RoomDatabase.writeAll(sql: String, rows: List<List<Any?>>) {
    assertNotSuspendingTransaction()
    runInTransaction {
        compileStatement(sql).use { statement ->
            rows.forEach { args ->
                statement.clearBindings()
                statement.bindAll(args)
                statement.executeInsert()
            }
        }
    }
}

internal suspend fun <T> RoomDatabase.onQueryThread(block: () -> T): T =
    CoroutinesRoom.execute(this, false, Callable(block))

internal fun <T> RoomDatabase.observe(table: String, block: () -> T): Flow<T> =
    CoroutinesRoom.createFlow(this, false, arrayOf(table), Callable(block))

internal fun Cursor.string(column: String): String = getString(getColumnIndexOrThrow(column))
internal fun Cursor.int(column: String): Int = getInt(getColumnIndexOrThrow(column))
internal fun Cursor.longOrNull(column: String): Long? =
    getColumnIndexOrThrow(column).let { if (isNull(it)) null else getLong(it) }
