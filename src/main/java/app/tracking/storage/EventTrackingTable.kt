/*
 * Defines the SQLite table that holds tracking data by key with an erasable marker, and builds its
 * SQL from format templates and Col names as the queue table does. dropTable both drops the table
 * and recreates it.
 */
package app.tracking.storage

import database.DbTable
import extensions.createFlow
import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.Flow

class EventTrackingTable : DbTable {
    companion object {
        private const val tableName = "defaulteventtracking"
        private const val dropSql = "DROP TABLE IF EXISTS %s"
        /**
         * Four placeholders, the table name and then three columns, so the Col arguments in
         * getCreateSql must match this count and order.
         */
        private const val createSql = "CREATE TABLE IF NOT EXISTS %s (%s VARCHAR PRIMARY KEY, %s VARCHAR, %s VARCHAR);"

    }

    override fun createTable(sqLiteDatabase: SQLiteDatabase): Flow<Unit> {
        return sqLiteDatabase.createFlow {
            it.execSQL(getCreateSql())
        }
    }

    override fun dropTable(sqLiteDatabase: SQLiteDatabase): Flow<Unit> {
        return sqLiteDatabase.createFlow {
            it.execSQL(getDropSql())
            it.execSQL(getCreateSql())
        }
    }

    fun getCreateSql(): String {
        // Yields CREATE TABLE IF NOT EXISTS defaulteventtracking (id VARCHAR PRIMARY KEY,
        // trackingData VARCHAR, erasable VARCHAR);
        return String.format(
            getCreateFormat(),
            getTableName(),
            Col.ID,
            Col.TRACKING_DATA,
            Col.ERASABLE
        )
    }

    fun getDropSql(): String {
        return String.format(getDropFormat(), getTableName())
    }

    fun getCreateFormat(): String {
        return EventTrackingTable.createSql
    }

    fun getDropFormat(): String {
        return EventTrackingTable.dropSql
    }

    fun getTableName(): String {
        return EventTrackingTable.tableName
    }

    object Col {
        const val ID = "id"
        const val TRACKING_DATA = "trackingData"
        const val ERASABLE = "erasable"
    }
}
