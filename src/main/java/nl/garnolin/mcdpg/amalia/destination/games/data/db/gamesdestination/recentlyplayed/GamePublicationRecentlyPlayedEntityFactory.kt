/*
 * Builds the recently played row for a publication, stamped with the current wall-clock time in
 * milliseconds, so inserting it replaces that publication's earlier row.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.recentlyplayed

/** Makes the row of a publication played now. */
class GamePublicationRecentlyPlayedEntityFactory {
    fun create(gameId: String, gameVariantId: String, gamePublicationId: String) =
        GamePublicationRecentlyPlayedEntity(
            gamePublicationId = gamePublicationId,
            gameId = gameId,
            gameVariantId = gameVariantId,
            playedAt = System.currentTimeMillis(),
        )
}
