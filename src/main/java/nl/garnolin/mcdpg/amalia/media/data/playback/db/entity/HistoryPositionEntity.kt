package nl.garnolin.mcdpg.amalia.media.data.playback.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * How far the history item of [key] was played, and whether it was played to the end.
 */
@Entity(tableName = "history_position")
public data class HistoryPositionEntity(
    @PrimaryKey val key: String,
    val hasBeenCompleted: Boolean,
    val totalDurationMillis: Long,
    val currentProgressMillis: Long,
)
