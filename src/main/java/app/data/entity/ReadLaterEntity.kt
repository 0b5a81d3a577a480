package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** An article saved to read later, and whether it has been read. */
@Entity(tableName = "read_later")
data class ReadLaterEntity(
    @PrimaryKey @ColumnInfo(name = "article_id") val articleId: String,
    @ColumnInfo(name = "has_been_read") val hasBeenRead: Boolean,
)
