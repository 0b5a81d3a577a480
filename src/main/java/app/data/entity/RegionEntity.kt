package app.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A recently selected region, one row per region key. */
@Entity(tableName = "region")
data class RegionEntity(
    @PrimaryKey val key: String,
    val name: String,
    val highlighted: Boolean = false,
)
