/*
 * Defines the SQLite queue table of event ids with creation times. It builds its create and drop
 * statements by filling the format templates with the table name and Col names. createTable and
 * dropTable run those statements through the database's createFlow helper.
 */
package app.tracking.storage

import database.DbTable
import extensions.createFlow
import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.Flow

class EventQueueTable : DbTable {
    companion object {
        private const val tableName = "defaulteventqueue"
        private const val dropSql = "DROP TABLE IF EXISTS %s"
        private const val createSql = "CREATE TABLE IF NOT EXISTS %s (%s VARCHAR PRIMARY KEY, %s VARCHAR);"
    }

    override fun createTable(sqLiteDatabase: SQLiteDatabase): Flow<Unit> {
        return sqLiteDatabase.createFlow {
            it.execSQL(getCreateSql())
        }
    }

    override fun dropTable(sqLiteDatabase: SQLiteDatabase): Flow<Unit> {
        return sqLiteDatabase.createFlow {
            it.execSQL(getDropSql())
            // Recreating right after the drop leaves an empty table with the same schema rather
            // than no table.
            it.execSQL(getCreateSql())
        }
    }

    fun getCreateSql(): String {
        // Arguments fill the %s slots in order, giving CREATE TABLE IF NOT EXISTS
        // defaulteventqueue (id VARCHAR PRIMARY KEY, createdAt VARCHAR);
        return String.format(
            getCreateFormat(),
            getTableName(),
            Col.ID,
            Col.CREATED_AT
        )
    }

    fun getDropSql(): String {
        return String.format(getDropFormat(), getTableName())
    }

    fun getCreateFormat(): String {
        return EventQueueTable.createSql
    }

    fun getDropFormat(): String {
        return EventQueueTable.dropSql
    }

    fun getTableName(): String {
        return EventQueueTable.tableName
    }

    object Col {
        const val ID = "id"
        const val CREATED_AT = "createdAt"
    }
}
