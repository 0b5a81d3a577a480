/*
 * Loads the five lists of the games home explore section and exposes them as one
 * Compose-observable view state. Creating the model starts a lookup of the recently played count
 * and five independent loads, each launched on mainDispatcher with the fetch run on ioDispatcher.
 * Every success is merged into the shared lists map through updateListState, and every failure is
 * reported and stored as the single error until the UI calls onErrorConsumed. Recently played is a
 * flow that can emit many times, while the other lists load once for each loadAll call. The click
 * tracking methods pass a snapshot of the current list states.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.explore

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.reflect.KClass
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flowOn
import nl.garnolin.mcdpg.amalia.destination.games.AmaliaDestinationGamesSettings
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.NewsItems
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.AmaliaGamesDestinationRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.AmaliaNewsRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.AmaliaGamesDestinationReporting
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaGetRecentlyPlayedGamesUsecase
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.HomeListState
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.GameClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.NewsItemClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.tracking.home.GamesDestinationHomeInteractionTrackingReducer
import nl.garnolin.mcdpg.amalia.destination.games.tracking.home.TrackingListType
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * ViewModel for the explore section of the games destination home,
 * and operates centered around the [ExploreViewState] and [HomeListState].
 */
internal class ExploreViewModel(
    private val recentlyPlayedItemsUsecase: AmaliaGetRecentlyPlayedGamesUsecase,
    private val newsRepository: AmaliaNewsRepository,
    private val destinationRepository: AmaliaGamesDestinationRepository,
    private val tracking: GamesDestinationHomeInteractionTrackingReducer,
    private val gamesReporting: AmaliaGamesDestinationReporting,
    private val ioDispatcher: CoroutineDispatcher,
    private val settings: AmaliaDestinationGamesSettings,
    private val mainDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Every list starts as Loading except RecentlyPlayed, which starts as Idle so
     * initRecentlyPlayedLoadingState can tell whether real games have already arrived. Keys are
     * the KClass of each list type, so each list has exactly one slot and an update replaces that
     * slot.
     */
    private val viewStateHolder =
        mutableStateOf(
            ExploreViewState(
                persistentMapOf(
                    HomeListState.Explore.RecentlyPlayed::class to HomeListState.Explore.RecentlyPlayed.Idle,
                    HomeListState.Explore.Featured::class to HomeListState.Explore.Featured.Loading,
                    HomeListState.Explore.News::class to HomeListState.Explore.News.Loading,
                    HomeListState.Explore.Bundles::class to HomeListState.Explore.Bundles.Loading,
                    HomeListState.Explore.Playlists::class to HomeListState.Explore.Playlists.Loading
                )
            )
        )
    /**
     * Backed by Compose state, so composables that read it recompose on each assignment. Only this
     * class can assign it, and every change builds a new ExploreViewState through copy.
     */
    var viewState: ExploreViewState
        get() = viewStateHolder.value
        private set(value) {
            viewStateHolder.value = value
        }

    /**
     * Both calls only launch coroutines, so the count lookup and the recently played flow may
     * finish in either order. The Idle check in initRecentlyPlayedLoadingState covers the case
     * where games arrive first.
     */
    init {
        initRecentlyPlayedLoadingState()
        loadAll()
    }

    /**
     * Helper function that handles the result of the internal suspendable functions.
     * It will update the [viewState] based on the result of the function,
     * with the help of the [updateExploreViewState] function.
     */
    private suspend fun <T> handleResult(
        result: AmaliaResult<T>,
        updateExploreViewState: (ExploreViewState, T) -> ExploreViewState
    ) {
        // On failure the lists are left untouched, so the failed list keeps its Loading or earlier
        // Ready state while error is set. On success the lambda receives the latest viewState,
        // read after the suspending fetch finished.
        viewState = when (result) {
            is AmaliaResult.Failure -> reportError(result.e)
            is AmaliaResult.Success -> updateExploreViewState(viewState, result.value)
        }
    }

    /**
     * This function will set the loading state of the RecentlyPlayed list once the amount of
     * recently played games is known, capped at [AMOUNT_OF_RECENTLY_PLAYED] rows.
     */
    private fun initRecentlyPlayedLoadingState() {
        // Runs alongside loadRecentlyPlayed. Loading rows are only shown while RecentlyPlayed is
        // still Idle, so an already emitted Ready list is kept.
        viewModelScope.launch(mainDispatcher) {
            val userGamesCount = recentlyPlayedItemsUsecase.getRecentlyPlayedGamesCount()
            // Caps the placeholder row count at AMOUNT_OF_RECENTLY_PLAYED. For example, a count of
            // 2 gives Loading(2), a count of 10 gives Loading(4), and a count of 0 gives
            // Loading(0).
            val listStatesAmount = if (userGamesCount < AMOUNT_OF_RECENTLY_PLAYED) {
                userGamesCount
            } else {
                AMOUNT_OF_RECENTLY_PLAYED
            }
            if (viewState.lists[HomeListState.Explore.RecentlyPlayed::class] ==
                HomeListState.Explore.RecentlyPlayed.Idle
            ) {
                viewState = updateListState(
                    viewState,
                    HomeListState.Explore.RecentlyPlayed::class,
                    HomeListState.Explore.RecentlyPlayed.Loading(listStatesAmount)
                )
            }
        }
    }

    /**
     * The five loads run concurrently and can finish in any order. Each one replaces only its own
     * key, and updateListState reads the live map, so results that land close together do not
     * overwrite each other.
     */
    private fun loadAll() {
        loadRecentlyPlayed()
        loadFeatured()
        loadPlaylists()
        loadShortBundles()
        loadNews()
    }

    /**
     * This internal function handles generically call the internal suspend function with the
     * [resultBlock] that will be used to update the [viewState] with the result of the
     * function, the [updateExploreViewState] function will be used to update the [viewState]
     * with the result of the function.
     */
    private fun <T> loadData(
        resultBlock: suspend () -> AmaliaResult<T>,
        updateExploreViewState: (ExploreViewState, T) -> ExploreViewState
    ) {
        viewModelScope.launch(mainDispatcher) {
            // Only the fetch runs on ioDispatcher. handleResult resumes on mainDispatcher, so
            // every viewState write made by the loads happens on that dispatcher.
            val result = withContext(ioDispatcher) { resultBlock() }
            handleResult(result, updateExploreViewState)
        }
    }

    private fun loadFeatured() {
        loadData(
            resultBlock = destinationRepository::getFeatured,
            updateExploreViewState = { viewState, result ->
                updateListState(
                    viewState,
                    HomeListState.Explore.Featured::class,
                    HomeListState.Explore.Featured.Ready(result.items)
                )
            }
        )
    }

    private fun loadNews() {
        loadData(
            resultBlock = {
                when (settings.urlLauncher) {
                    // Without a URL launcher news items cannot be opened, so the problem is
                    // reported and an empty Success is returned. The News list then becomes Ready
                    // with no items, and no UI error is set.
                    null -> {
                        val exception = IllegalStateException(
                            "No MCDPGGamesDestinationUrlLauncher available to open news items."
                        )
                        gamesReporting.reportException(exception)
                        AmaliaResult.Success(NewsItems(persistentListOf()))
                    }
                    else -> newsRepository.getNewsItems()
                }
            },
            updateExploreViewState = { viewState, result ->
                updateListState(
                    viewState,
                    HomeListState.Explore.News::class,
                    HomeListState.Explore.News.Ready(result.items)
                )
            }
        )
    }

    private fun loadPlaylists() {
        loadData(
            resultBlock = destinationRepository::getPlaylists,
            updateExploreViewState = { viewState, result ->
                updateListState(
                    viewState,
                    HomeListState.Explore.Playlists::class,
                    HomeListState.Explore.Playlists.Ready(result.playlists)
                )
            }
        )
    }

    private fun loadRecentlyPlayed() {
        viewModelScope.launch(mainDispatcher) {
            // flowOn moves the upstream work to ioDispatcher while collect runs on mainDispatcher.
            // Each Success emission replaces the Ready list with its first four games, so six
            // games show the first four. A Failure emission sets error and keeps the last list.
            recentlyPlayedItemsUsecase.getRecentlyPlayedGames()
                .flowOn(ioDispatcher)
                .collect { result ->
                    handleResult(
                        result = result,
                        updateExploreViewState = { viewState, games ->
                            updateListState(
                                viewState,
                                HomeListState.Explore.RecentlyPlayed::class,
                                HomeListState.Explore.RecentlyPlayed.Ready(
                                    games.take(AMOUNT_OF_RECENTLY_PLAYED)
                                        .toImmutableList()
                                )
                            )
                        }
                    )
                }
        }
    }

    private fun loadShortBundles() {
        loadData(
            resultBlock = destinationRepository::getExploreBundles,
            updateExploreViewState = { viewState, result ->
                updateListState(
                    viewState,
                    HomeListState.Explore.Bundles::class,
                    HomeListState.Explore.Bundles.Ready(result.items)
                )
            }
        )
    }

    /**
     * Reporting runs on ioDispatcher. The returned state keeps the current lists and replaces any
     * earlier error, so only the latest failure is held.
     */
    private suspend fun reportError(
        throwable: Throwable
    ): ExploreViewState {
        withContext(ioDispatcher) {
            gamesReporting.reportException(throwable)
        }
        return viewState.copy(error = throwable)
    }

    /**
     * Copies [viewState] with its lists taken from the current [ExploreViewModel.viewState],
     * where the entry for [listStateType] is replaced by [listStateValue].
     */
    @Suppress("UNCHECKED_CAST")
    private fun updateListState(
        viewState: ExploreViewState,
        listStateType: KClass<out HomeListState.Explore>,
        listStateValue: HomeListState.Explore
    ): ExploreViewState = viewState.copy(
        lists = (this.viewState.lists as PersistentMap<KClass<out HomeListState.Explore>, HomeListState.Explore>)
            .put(listStateType, listStateValue)
    )

    /**
     * This function will remove the [exception] from the [viewState] if it is the same exception.
     * This need to be called after the exception is consumed.
     */
    fun onErrorConsumed(exception: Throwable) {
        // Throwable does not override equals, so this is an identity check. If a newer error has
        // already replaced the consumed one, the newer error is kept and the UI still gets it.
        if (viewState.error == exception) {
            viewState = viewState.copy(error = null)
        }
    }

    /**
     * The lists are not reset to Loading, so their current content stays visible until new results
     * replace it. initRecentlyPlayedLoadingState is not run again.
     */
    fun refresh() {
        loadAll()
    }

    companion object {
        /**
         * Limits both the recently played placeholder rows and the number of games shown in the
         * Ready list.
         */
        private const val AMOUNT_OF_RECENTLY_PLAYED = 4
    }

    // region - Tracking
    /**
     * The [ExploreViewModel] will provide control for the tracking of the game clicks.
     */
    fun trackGameClick(event: GameClickEvent) {
        // Position, list type and game id come from the click event. The tracker also gets every
        // current list state, so it can relate the click to what is on screen.
        tracking.trackTeaserClick(
            position = event.indexInList,
            currentViewStates = viewState.lists.values.toImmutableList(),
            listType = event.listType,
            identifier = event.gameId
        )
    }

    fun trackNewsItemClick(event: NewsItemClickEvent) {
        // News clicks are always tracked with the NewsList type, and the item's URL serves as the
        // identifier because news items are identified here by URL rather than by a game id.
        tracking.trackTeaserClick(
            position = event.indexInList,
            currentViewStates = viewState.lists.values.toImmutableList(),
            listType = TrackingListType.NewsList,
            identifier = event.url
        )
    }

    // endregion - Tracking
}
