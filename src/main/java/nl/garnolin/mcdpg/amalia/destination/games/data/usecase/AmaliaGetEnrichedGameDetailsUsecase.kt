/*
 * Builds a flow of details for one game. It loads the details once from the destination
 * repository, then keeps merging in player state, publication results and progress for every
 * publication across the game's variants. A failed details lookup is passed through as a single
 * emission. How the three state lists change the details is left to the enricher.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.usecase

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.playerstate.GamePlayerStateDao
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameDetails
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.AmaliaGamesDestinationRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.AmaliaGamesPublicationProgressRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.AmaliaGamesPublicationResultRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.util.GameDetailsWithStateEnricher
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

internal class AmaliaGetEnrichedGameDetailsUsecase(
    private val destinationRepository: AmaliaGamesDestinationRepository,
    private val resultRepository: AmaliaGamesPublicationResultRepository,
    private val progressRepository: AmaliaGamesPublicationProgressRepository,
    private val playerStateDao: GamePlayerStateDao,
    private val enricher: GameDetailsWithStateEnricher
) {

    @OptIn(ExperimentalCoroutinesApi::class)
    fun getFlow(gameId: String): Flow<AmaliaResult<GameDetails>> {
        // The upstream emits exactly once, so flatMapLatest switches to a single inner flow and
        // never cancels one.
        return getGameDetailsFlow(gameId)
            .flatMapLatest(::combineGameStateFlow)
    }

    /**
     * The repository call runs lazily, so every new collector triggers a fresh details lookup.
     */
    private fun getGameDetailsFlow(gameId: String): Flow<AmaliaResult<GameDetails>> = flow {
        val detailsAsResult = destinationRepository.getDetails(gameId)
        emit(detailsAsResult)
    }

    // On success, keeps re-emitting the details enriched with the latest player state, results and progress.
    private fun combineGameStateFlow(
        detailsResult: AmaliaResult<GameDetails>
    ): Flow<AmaliaResult<GameDetails>> {
        return when (detailsResult) {
            is AmaliaResult.Success -> {
                val details = detailsResult.value
                val allPublicationIds = getAllPublicationIds(details = details)

                // combine emits only after all three sources have produced a value. After that,
                // any new value from any source re-runs enrichment against the same, unchanged
                // details.
                combine(
                    playerStateDao.getByIds(allPublicationIds),
                    resultRepository.getByPublicationIds(allPublicationIds),
                    progressRepository.getByPublicationIds(allPublicationIds)
                ) { playerStates, results, progresses ->
                    val enriched = enricher.enrichDetailsWithState(details, playerStates, results, progresses)
                    AmaliaResult.Success(value = enriched)
                }
            }
            is AmaliaResult.Failure -> flowOf(detailsResult)
        }
    }

    /**
     * Two variants with publications [a, b] and [c] give [a, b, c]. Duplicates are kept. A game
     * without variants yields an empty list for all three sources.
     */
    private fun getAllPublicationIds(details: GameDetails) = details.variants.items
        .flatMap { it.publications }
        .map { it.publicationId }
}
