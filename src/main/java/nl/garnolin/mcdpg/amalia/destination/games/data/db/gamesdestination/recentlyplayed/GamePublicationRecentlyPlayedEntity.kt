package nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.recentlyplayed

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A publication the reader opened, and when; one row per publication, the last opening. */
@Entity(tableName = "GamePublicationRecentlyPlayed")
data class GamePublicationRecentlyPlayedEntity(
    @PrimaryKey val gamePublicationId: String,
    val gameId: String,
    val gameVariantId: String,
    val playedAt: Long,
)
