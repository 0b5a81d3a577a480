package nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.recentlyplayed

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A game the reader played in the legacy player: the publication last played, and when. */
@Entity(tableName = "RecentlyPlayedGame")
data class RecentlyPlayedGameEntity(
    @PrimaryKey val gameId: String,
    val publicationId: String,
    val timestampPlayed: Long,
)
