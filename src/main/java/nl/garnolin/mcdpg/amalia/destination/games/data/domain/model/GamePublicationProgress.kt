package nl.garnolin.mcdpg.amalia.destination.games.data.domain.model

import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaInGameStatusData

/** The reader's progress in a publication, as the game last reported it. */
data class GamePublicationProgress(
    val gamePublicationId: String,
    val data: AmaliaInGameStatusData,
)
