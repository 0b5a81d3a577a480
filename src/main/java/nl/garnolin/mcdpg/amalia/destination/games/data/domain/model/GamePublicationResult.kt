package nl.garnolin.mcdpg.amalia.destination.games.data.domain.model

import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaInGameStatusData

/** The reader's result in a completed publication. */
data class GamePublicationResult(
    val gamePublicationId: String,
    val data: AmaliaInGameStatusData,
)
