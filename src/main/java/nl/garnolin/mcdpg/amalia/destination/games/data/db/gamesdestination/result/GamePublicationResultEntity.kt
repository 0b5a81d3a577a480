package nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.result

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The reader's result in a publication, one row per publication: its status data as the game
 * reported it (rank, value and unit as text), when it was first stored and when last changed.
 */
@Entity(tableName = "GamePublicationResult")
data class GamePublicationResultEntity(
    @PrimaryKey val gamePublicationId: String,
    val gameId: String,
    val gameVariantId: String,
    val rank: String?,
    val value: String?,
    val unit: String?,
    val createdAt: Long,
    val modifiedAt: Long,
)
