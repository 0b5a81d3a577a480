package database

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.Flow

/**
 * One table of the event store: creates itself, or drops and recreates itself, on the database it
 * is given when the returned flow is collected.
 */
interface DbTable {
    fun createTable(sqLiteDatabase: SQLiteDatabase): Flow<Unit>

    fun dropTable(sqLiteDatabase: SQLiteDatabase): Flow<Unit>
}
