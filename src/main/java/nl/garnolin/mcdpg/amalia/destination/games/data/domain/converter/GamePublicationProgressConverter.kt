/*
 * Builds a publication's progress in one of two ways: from status data a game just reported, or
 * from a stored progress row parsed back through GameStatusDataConverter.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter

import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.progress.GamePublicationProgressEntity
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationProgress
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaInGameStatusData

/**
 * A publication's progress: from what the game reports, or from its stored row.
 */
internal class GamePublicationProgressConverter(private val statusDataConverter: GameStatusDataConverter) {
    /**
     * Keeps the reported data as it is, under the given publication id.
     */
    fun from(publicationId: String, data: AmaliaInGameStatusData) = GamePublicationProgress(
        gamePublicationId = publicationId,
        data = data,
    )

    /**
     * The row's text columns are parsed by GameStatusDataConverter, so a non-numeric value or an
     * unknown unit throws here.
     */
    fun from(entity: GamePublicationProgressEntity) = GamePublicationProgress(
        gamePublicationId = entity.gamePublicationId,
        data = statusDataConverter.from(rank = entity.rank, value = entity.value, unit = entity.unit),
    )
}
