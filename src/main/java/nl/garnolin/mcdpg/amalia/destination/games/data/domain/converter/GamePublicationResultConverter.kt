/*
 * Builds a publication's result from fresh status data or from a stored result row, in the same
 * way as the progress converter.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter

import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.result.GamePublicationResultEntity
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationResult
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaInGameStatusData

/**
 * A publication's result: from what the game reports, or from its stored row.
 */
internal class GamePublicationResultConverter(private val statusDataConverter: GameStatusDataConverter) {
    /**
     * Keeps the reported data unchanged, under the given publication id.
     */
    fun from(publicationId: String, data: AmaliaInGameStatusData) = GamePublicationResult(
        gamePublicationId = publicationId,
        data = data,
    )

    /**
     * Parsing goes through GameStatusDataConverter, so a row with a non-numeric value or an
     * unknown unit throws instead of returning.
     */
    fun from(entity: GamePublicationResultEntity) = GamePublicationResult(
        gamePublicationId = entity.gamePublicationId,
        data = statusDataConverter.from(rank = entity.rank, value = entity.value, unit = entity.unit),
    )
}
