package app.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A push tag the reader subscribed to, with the namespace it belongs to. */
@Entity(tableName = "tag_push_categories")
data class TagEntity(
    @PrimaryKey(autoGenerate = true) val id: Long? = null,
    val urn: String,
    val namespace: String,
)
