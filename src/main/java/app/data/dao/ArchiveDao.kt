/*
 * Room access to archive_dates: find one row by its date, or write a single date into every row of
 * the table.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Query
import app.data.entity.DateEntity

@Dao
interface ArchiveDao {
    @Query("SELECT * FROM archive_dates WHERE date = :date LIMIT 1")
    suspend fun getByDate(date: String): DateEntity?

    @Query("UPDATE archive_dates SET date = :date")
    fun setCurrentDate(date: String)
}
