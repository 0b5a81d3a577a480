/*
 * Combines a game's enriched details with the game's push subscription state into one flow of
 * results. It also lets the page subscribe or unsubscribe the game it requested last. getDetails
 * has to run before subscribePush or unsubscribePush; until then, both return a failure.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaGetEnrichedGameDetailsUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.push.AmaliaGamePushUsecase
import nl.garnolin.mcdpg.amalia.destination.games.tracking.detail.GamesDestinationDetailInteractionTrackingReducer
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * The details page's data: the game's details with the reader's state, following its push
 * subscription, which the page can change for the game it shows.
 */
internal class DetailsUsecase(
    private val getEnrichedGameDetailsUsecase: AmaliaGetEnrichedGameDetailsUsecase,
    private val pushGameUseCase: AmaliaGamePushUsecase,
    private val gamesDestinationDetailInteractionTrackingReducer: GamesDestinationDetailInteractionTrackingReducer,
) {
    // The game whose details were asked for last; subscribing needs it.
    private var gameId: String? = null

    /**
     * flatMapLatest is an experimental coroutines API, hence the opt-in.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun getDetails(gameId: String): Flow<AmaliaResult<DetailsData>> {
        // The ID is stored before the flow is collected, so the push calls use it as soon as
        // getDetails returns, even before any details have loaded.
        this.gameId = gameId
        // Each new details result cancels the push-state flow of the previous one. A failure is
        // passed on as a single emission with no push state.
        return getEnrichedGameDetailsUsecase.getFlow(gameId)
            .flatMapLatest { result ->
                when (result) {
                    is AmaliaResult.Success ->
                        pushGameUseCase.getPushStateFlow(result.value.id)
                            .map { pushState -> AmaliaResult.Success(DetailsData(result.value, pushState)) }
                    is AmaliaResult.Failure -> flowOf(result)
                }
            }
    }

    /**
     * A later getDetails call for another game points both push calls at that game.
     */
    suspend fun subscribePush(): AmaliaResult<Unit> =
        gameId?.let { pushGameUseCase.subscribe(it) } ?: AmaliaResult.Failure(IllegalStateException("No game shown"))

    suspend fun unsubscribePush(): AmaliaResult<Unit> =
        gameId?.let { pushGameUseCase.unsubscribe(it) } ?: AmaliaResult.Failure(IllegalStateException("No game shown"))
}
