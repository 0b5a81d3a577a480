/*
 * Records a game publication as recently played by looking it up by id and, from the success
 * callback, building an entity from the publication's game id and game variant id plus the id
 * passed in, which is then inserted through the DAO.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.usecase

import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.recentlyplayed.GamePublicationRecentlyPlayedDao
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.recentlyplayed.GamePublicationRecentlyPlayedEntityFactory
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.AmaliaGamesPublicationRepository
import nl.garnolin.mcdpg.amalia.util.kotlin.result.runSuspendOnSuccess

class AmaliaMarkRecentlyPlayedGamePublicationUsecase(
    private val publicationRepository: AmaliaGamesPublicationRepository,
    private val dao: GamePublicationRecentlyPlayedDao,
    private val entityFactory: GamePublicationRecentlyPlayedEntityFactory,
) {
    suspend operator fun invoke(publicationId: String) {
        // The insert happens only inside this success callback, so nothing is written for a lookup
        // that fails, and the caller gets no result either way.
        publicationRepository.getPublication(publicationId).runSuspendOnSuccess { publication ->
            val entity = entityFactory.create(
                publication.gameId,
                publication.gameVariantId,
                publicationId,
            )
            dao.insert(entity)
        }
    }
}
