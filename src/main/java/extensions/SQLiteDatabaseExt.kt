package extensions

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Runs block on this database when the flow is collected, then emits once; an exception from
 * block reaches the collector.
 */
fun SQLiteDatabase.createFlow(block: (SQLiteDatabase) -> Unit): Flow<Unit> = flow {
    block(this@createFlow)
    emit(Unit)
}
