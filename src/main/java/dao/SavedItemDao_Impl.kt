/*
 * Reads every row of `pill_clicks` as PillClickEntry values, each holding an id and its click
 * count, on Room's query dispatcher.
 */
package dao

import androidx.room.RoomDatabase
import app.data.dao.SavedItemDao
import app.data.entity.PillClickEntry

/** SavedItemDao over the table `pill_clicks`. */
class SavedItemDao_Impl(private val __db: RoomDatabase) : SavedItemDao {
    override suspend fun getAll(): List<PillClickEntry> = __db.onQueryThread {
        __db.queryRows("SELECT * FROM `pill_clicks`", emptyList()) {
            // getColumnIndexOrThrow throws if the id or click_count column is missing.
            PillClickEntry(it.string("id"), it.int("click_count"))
        }
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
