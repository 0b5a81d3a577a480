package schema

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.Flow

/**
 * Creates a table of a database, or drops and creates it again.
 */
interface SchemaOperations {
    fun createTable(sqLiteDatabase: SQLiteDatabase): Flow<Unit>

    fun recreateTable(sqLiteDatabase: SQLiteDatabase): Flow<Unit>
}
