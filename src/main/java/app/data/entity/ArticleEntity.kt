package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** The config version of a navigation item's notification that was last clicked. */
@Entity(tableName = "navbar_notification_history")
data class ArticleEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "lastClickedVersion") val version: Int,
)
