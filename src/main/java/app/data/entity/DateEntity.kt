package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** How many screens were shown on one day (yyyy-MM-dd). */
@Entity(tableName = "screen_info_per_day")
data class DateEntity(
    @PrimaryKey val date: String,
    @ColumnInfo(name = "amount") val count: Int,
)
