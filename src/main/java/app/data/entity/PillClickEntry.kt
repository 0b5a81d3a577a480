package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** How often a section pill, by its title, was clicked. */
@Entity(tableName = "pill_clicks")
data class PillClickEntry(
    @PrimaryKey @ColumnInfo(name = "id") val key: String,
    @ColumnInfo(name = "click_count") val clickCount: Int,
)
