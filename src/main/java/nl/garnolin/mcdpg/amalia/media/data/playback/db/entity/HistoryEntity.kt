package nl.garnolin.mcdpg.amalia.media.data.playback.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One played item of the listening history, under its history key (PlayerHistoryKeyProvider).
 * [sourceType] says what it is, such as "podcast"; [lastModified] is when it was last played.
 */
@Entity(tableName = "history")
public data class HistoryEntity(
    @PrimaryKey val key: String,
    val mediaId: String,
    val title: String,
    val subtitle: String?,
    val poster: String?,
    val sourceType: String,
    val isPremium: Boolean,
    val lastModified: Long,
)
