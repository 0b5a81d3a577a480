/*
 * Reads every row of the pill_clicks table as PillClickEntry objects.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Query
import app.data.entity.PillClickEntry

@Dao
interface SavedItemDao {
    @Query("SELECT * FROM pill_clicks")
    suspend fun getAll(): List<PillClickEntry>
}
