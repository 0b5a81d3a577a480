package nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.playerstate

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A game's play state, one row per publication, with when it last changed. */
@Entity(tableName = "GameState")
data class GamePlayerStateEntity(
    @PrimaryKey val publicationId: String,
    val state: State,
    val timestampUpdated: Long,
) {
    enum class State { Idle, Started, Completed }
}
