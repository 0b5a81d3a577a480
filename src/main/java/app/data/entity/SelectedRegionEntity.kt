package app.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The active region: a single row, id 0. */
@Entity(tableName = "active_region")
data class SelectedRegionEntity(
    @PrimaryKey val id: Int = 0,
    val key: String,
    val name: String,
)
