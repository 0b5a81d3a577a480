package nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.progress

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One progress report of a game in a publication (rank, value and unit as text), and when it was
 * stored; the latest row of a publication is its progress.
 */
@Entity(tableName = "GamePublicationProgress")
data class GamePublicationProgressEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val gamePublicationId: String,
    val gameId: String,
    val gameVariantId: String,
    val rank: String?,
    val value: String?,
    val unit: String?,
    val createdAt: Long,
)
