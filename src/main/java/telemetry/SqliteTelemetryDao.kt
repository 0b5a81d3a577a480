/*
 * Stores telemetry log strings in the SQLite table named telemetry, capped at maxRows rows, and
 * returns each public operation as a Flow built by flowOf over the same database. insertLogs trims
 * the incoming batch and evicts the oldest rows before inserting, while observeCount and getAll
 * only read the table.
 */
package telemetry

import storage.flowOf

import android.content.ContentValues
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase

import kotlinx.coroutines.flow.Flow

class SqliteTelemetryDao(
    private val db: SQLiteDatabase
) : TelemetryDao {

    private val maxRows = 10

    /**
     * Oldest means the lowest id, and the subquery picks one such row, so each call removes at
     * most one row.
     */
    private fun deleteOldestRow() {
        db.delete(
            "telemetry",
            "id IN (SELECT id FROM telemetry ORDER BY id ASC LIMIT 1);",
            null
        )
    }

    /**
     * Returns the new row id narrowed to Int, and insertLogs ignores this value.
     */
    private fun insertRow(telemetryLog: String): Int {
        val contentValues = ContentValues()
        contentValues.put("log", telemetryLog)
        return db.insert(
            "telemetry",
            null,
            contentValues
        ).toInt()
    }

    override fun observeCount(): Flow<Int> {
        return db.flowOf { DatabaseUtils.queryNumEntries(it, "telemetry").toInt() }
    }

    // Keeps at most maxRows logs, evicting the oldest rows to make room for the newest ones.
    override fun insertLogs(logs: List<String>): Flow<Int> {
        return db.flowOf {
            // Keeps only the last maxRows entries: with 15 logs and maxRows 10, items 5 to 14
            // remain.
            val effectiveList = logs.subList(maxOf(0, logs.size - maxRows), logs.size)
            val existing = DatabaseUtils.queryNumEntries(it, "telemetry").toInt()
            // Evicts only what won't fit: with 7 existing rows and 6 new logs, 6 - (10 - 7) = 3
            // oldest rows are removed, leaving 10 rows after the inserts.
            val deleteCount = maxOf(0, effectiveList.size - (maxRows - existing))
            repeat(deleteCount) { deleteOldestRow() }
            effectiveList.forEach { insertRow(it) }
            // Emits the number of logs inserted, not the resulting table size.
            effectiveList.size
        }
    }

    override fun getAll(): Flow<List<String>> {
        // The query has no ORDER BY, so row order is not guaranteed, and use closes the cursor
        // once the list is built.
        return db.flowOf { database ->
            database.rawQuery("SELECT log FROM telemetry;", null)
                .use { cursor ->
                    generateSequence { if (cursor.moveToNext()) cursor else null }
                        .map { it.getString(0) }
                        .toList()
                }
        }
    }
}
