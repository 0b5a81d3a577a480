/*
 * Turns a progress and its publication into a database row, storing the status data as text for
 * GameStatusDataConverter to parse back.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter

import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.progress.GamePublicationProgressEntity
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublication
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationProgress

/**
 * A row of a publication's progress, with the publication's game and variant.
 */
internal class GamePublicationProgressEntityConverter {
    /**
     * The ids come from publication, not from progress.gamePublicationId. A missing rank stays
     * null, so reading the row back gives no rank either. The unit is stored as its enum's value
     * string.
     */
    fun from(progress: GamePublicationProgress, publication: GamePublication, createdAt: Long) =
        GamePublicationProgressEntity(
            gamePublicationId = publication.publicationId,
            gameId = publication.gameId,
            gameVariantId = publication.gameVariantId,
            rank = progress.data.rank?.toString(),
            value = progress.data.value.toString(),
            unit = progress.data.unit.value,
            createdAt = createdAt,
        )
}
