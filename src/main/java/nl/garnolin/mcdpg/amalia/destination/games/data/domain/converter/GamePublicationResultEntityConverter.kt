/*
 * Turns a result and its publication into a result row, with the status data as text and both a
 * creation and a modification time.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter

import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.result.GamePublicationResultEntity
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublication
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationResult

/**
 * The row of a publication's result, with the publication's game and variant.
 */
internal class GamePublicationResultEntityConverter {
    /**
     * The dto parameter is the domain result. The ids come from publication rather than
     * dto.gamePublicationId. The caller supplies both times, and lastUpdatedAt fills modifiedAt.
     */
    fun from(
        dto: GamePublicationResult,
        publication: GamePublication,
        createdAt: Long,
        lastUpdatedAt: Long,
    ) = GamePublicationResultEntity(
        gamePublicationId = publication.publicationId,
        gameId = publication.gameId,
        gameVariantId = publication.gameVariantId,
        rank = dto.data.rank?.toString(),
        value = dto.data.value.toString(),
        unit = dto.data.unit.value,
        createdAt = createdAt,
        modifiedAt = lastUpdatedAt,
    )
}
