/*
 * Builds the SQL for the telemetry table from format templates and runs it through flowOf, so each
 * schema operation is a Flow. recreateTable drops the table and then creates it, which discards
 * all rows, while createTable leaves an existing table untouched.
 */
package telemetry

import schema.SchemaOperations
import storage.flowOf

import android.database.sqlite.SQLiteDatabase

import kotlinx.coroutines.flow.Flow

class TelemetrySchema : SchemaOperations {

    val tableName = "telemetry"

    val dropTemplate = "DROP TABLE IF EXISTS %s"

    /**
     * AUTOINCREMENT keeps ids rising without reuse, and the DAO's oldest-first eviction by lowest
     * id relies on that order.
     */
    val createTemplate = "CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, %s VARCHAR);"

    fun buildCreateSql(): String {
        return String.format(createTemplate, tableName, "id", "log")
    }

    fun buildDropSql(): String {
        return String.format(dropTemplate, tableName)
    }

    override fun createTable(sqLiteDatabase: SQLiteDatabase): Flow<Unit> {
        return sqLiteDatabase.flowOf { it.execSQL(buildCreateSql()) }
    }

    override fun recreateTable(sqLiteDatabase: SQLiteDatabase): Flow<Unit> {
        return sqLiteDatabase.flowOf {
            it.execSQL(buildDropSql())
            it.execSQL(buildCreateSql())
        }
    }

    companion object
}
