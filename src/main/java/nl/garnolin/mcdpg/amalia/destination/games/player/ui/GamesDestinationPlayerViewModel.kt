/*
 * Drives the screen that plays one game publication. On creation it clears outdated player states,
 * fetches the publication and starts listening for the screen-stuck prompt. A successful fetch
 * becomes a Ready page state holding the game config. The same fetch sets the tracker and the
 * progress-state flag that later in-game callbacks read. Events from the game view (start,
 * progress, result, completion, errors, tracking) are passed to use cases and repositories, mostly
 * on the IO dispatcher. All view state sits in one Compose state holder, and each change goes
 * through setViewState with a modified copy of the current state.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublication
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.AmaliaGamesPublicationProgressRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.AmaliaGamesPublicationRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.AmaliaGamesPublicationResultRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaClearGamePlayerStateUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaFeedbackRequestStateUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaMarkRecentlyPlayedGamePublicationUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaUpdateGamePlayerStateUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.data.AmaliaGameConfigFactory
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePublicationProgressConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.GamePublicationResultConverter
import nl.garnolin.mcdpg.amalia.destination.games.player.data.exception.GamesDestinationPlayerExceptionFactory
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.ReportGamesDestinationPlayerExceptionUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.data.usecase.ReportScreenStuckUsecase
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameException
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaInGameStatusData
import nl.garnolin.mcdpg.amalia.game.player.gameview.tracking.AmaliaGamePlayerTrackingEvent
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

/**
 * Repository and use case calls run on ioDispatcher, while view state updates and flow collection
 * run on mainDispatcher; both dispatchers are injected, so the caller decides which threads these
 * are.
 */
internal class GamesDestinationPlayerViewModel(
    internal val config: GamePlayerConfig,
    internal val repository: AmaliaGamesPublicationRepository,
    private val gameConfigFactory: AmaliaGameConfigFactory,
    private val markRecentlyPlayedGameUsecase: AmaliaMarkRecentlyPlayedGamePublicationUsecase,
    private val updateGamePlayerStateUsecase: AmaliaUpdateGamePlayerStateUsecase,
    private val clearGamePlayerStateUsecase: AmaliaClearGamePlayerStateUsecase,
    private val feedbackRequestStateUsecase: AmaliaFeedbackRequestStateUsecase,
    private val gamePublicationResultRepository: AmaliaGamesPublicationResultRepository,
    private val gamePublicationResultConverter: GamePublicationResultConverter,
    private val gamePublicationProgressRepository: AmaliaGamesPublicationProgressRepository,
    private val gamePublicationProgressConverter: GamePublicationProgressConverter,
    internal val reportScreenStuckUsecase: ReportScreenStuckUsecase,
    private val trackerFactory: GamesDestinationPlayerTracker.Factory,
    internal val reportExceptionUsecase: ReportGamesDestinationPlayerExceptionUsecase,
    private val exceptionFactory: GamesDestinationPlayerExceptionFactory,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Stays false until a publication has loaded, so onInGameStarted and onInGameCompleted do
     * nothing before that.
     */
    private var isStateSupported = false
    /**
     * Null until a publication has loaded; before that onClose and onShare return null and
     * onTrackGamePlayer tracks nothing.
     */
    private var tracker: GamesDestinationPlayerTracker? = null
    /**
     * Reading viewState inside a composable makes it recompose whenever setViewState replaces this
     * value.
     */
    private val viewStateHolder = mutableStateOf(ViewState())
    val viewState by viewStateHolder

    /**
     * Each of the three steps launches its own coroutine, so init returns at once and their work
     * is not ordered against each other.
     */
    init {
        clearOutdatedProgressStates()
        loadGame()
        subscribeReportScreenStuck()
    }

    private fun clearOutdatedProgressStates() {
        viewModelScope.launch(ioDispatcher) {
            // Called with no arguments, so which states count as outdated is decided inside the
            // use case.
            clearGamePlayerStateUsecase.clearOlderThan()
        }
    }

    private fun createTracker(publicationData: GamePublication): GamesDestinationPlayerTracker {
        // run makes the tracking variables the receiver, so their three ids can be passed by name.
        return publicationData.trackingVariables.run {
            trackerFactory.create(
                gamePublicationId = gamePublicationId,
                gameVariantId = gameVariantId,
                gameId = gameId
            )
        }
    }

    private fun loadGame() {
        viewModelScope.launch(mainDispatcher) {
            // Clears an earlier error so a refresh after a failure does not keep showing it;
            // pageState is left alone, so a Ready page stays Ready while reloading.
            setViewState(viewState.copy(error = null))
            // The fetch runs on the IO dispatcher and the result is handled back on the main
            // dispatcher.
            when (val result = withContext(ioDispatcher) { repository.getPublication(config.publicationId) }) {
                is AmaliaResult.Success -> updateReadyState(result.value)
                is AmaliaResult.Failure -> {
                    log("Fetching game publication with id ${config.publicationId} failed: ${result.e}")
                    withContext(ioDispatcher) {
                        reportExceptionUsecase.reportException(result.e)
                    }
                    // Only the error is set; on a first load pageState therefore stays Loading.
                    setViewState(viewState.copy(error = result.e))
                }
            }
        }
    }

    /**
     * Fetches the publication again to get its ids for the report; if that fetch fails, the game
     * error is dropped without being reported.
     */
    private fun reportGamePlayerError(exception: AmaliaGameException) {
        viewModelScope.launch(ioDispatcher) {
            (repository.getPublication(config.publicationId) as? AmaliaResult.Success)
                ?.run {
                    exceptionFactory
                        .create(
                            gameId = value.gameId,
                            gameVariantId = value.gameVariantId,
                            publicationId = value.publicationId,
                            gameException = exception
                        )
                        .also {
                            reportExceptionUsecase.reportException(it)
                        }
                }
        }
    }

    internal fun setViewState(state: ViewState) {
        viewStateHolder.value = state
    }

    /**
     * flowOn moves the upstream work to IO while collection stays on main. Values emitted while
     * the page is not Ready are ignored rather than kept for later.
     */
    private fun subscribeReportScreenStuck() {
        viewModelScope.launch(mainDispatcher) {
            reportScreenStuckUsecase.askForReportScreenStuck
                .flowOn(ioDispatcher)
                .collect { shouldAsk ->
                    (viewState.pageState as? ViewState.PageState.Ready)
                        ?.let { pageState ->
                            setViewState(
                                viewState.copy(
                                    pageState = pageState.copy(showScreenStuckDialog = shouldAsk)
                                )
                            )
                        }
                }
        }
    }

    private fun updateReadyState(
        publicationData: GamePublication
    ) {
        // Each successful load, including one from refresh, replaces the tracker and the
        // progress-state flag.
        tracker = createTracker(publicationData)
        isStateSupported = publicationData.isProgressStateSupported
        // showScreenStuckDialog starts as false on every successful load, even if the dialog was
        // showing before a refresh.
        setViewState(
            viewState.copy(
                pageState = ViewState.PageState.Ready(
                    showScreenStuckDialog = false,
                    isPremiumToolbar = publicationData.isPremium,
                    config = gameConfigFactory.create(
                        publicationData,
                        config
                    )
                )
            )
        )
    }

    fun onClose() = tracker?.trackOnClose()

    fun onError(exception: AmaliaGameException) {
        // Only a rejected ad reward is both reported and stored as the view error. Web view and ad
        // view errors are reported with publication ids but not shown. Any other exception is
        // ignored.
        if (exception == AmaliaGameException.GameException.AdRewardRejected) {
            viewModelScope.launch(ioDispatcher) {
                reportExceptionUsecase.reportException(exception)
            }
            setViewState(viewState.copy(error = exception))
        } else if (
            exception is AmaliaGameException.GameWebViewError ||
            exception is AmaliaGameException.GameAdViewError
        ) {
            reportGamePlayerError(exception)
        }
    }

    fun onErrorConsumed(exception: Throwable) {
        // Compares with the stored error, so a newer error set in the meantime is not cleared by
        // consuming an older one.
        if (viewState.error == exception) {
            setViewState(viewState.copy(error = null))
        }
    }

    fun onGameLoaded() {
        viewModelScope.launch(ioDispatcher) {
            // Both calls run one after the other in the same coroutine, so the feedback flag is
            // set only after the mark call returns.
            markRecentlyPlayedGameUsecase(config.publicationId)
            feedbackRequestStateUsecase.markAsShouldShow()
        }
    }

    fun onInGameCompleted() {
        // Starts and completions are only stored for publications that support progress state;
        // progress and results below are stored regardless.
        if (isStateSupported) {
            viewModelScope.launch(ioDispatcher) {
                updateGamePlayerStateUsecase.markAsCompleted(config.publicationId)
            }
        }
    }

    fun onInGameProgress(data: AmaliaInGameStatusData) {
        // Each call launches its own coroutine, so two quick progress updates are not ordered
        // against each other.
        viewModelScope.launch(ioDispatcher) {
            gamePublicationProgressConverter.from(
                publicationId = config.publicationId,
                data = data
            ).let { progress ->
                gamePublicationProgressRepository.storeProgress(progress)
            }
        }
    }

    fun onInGameResult(data: AmaliaInGameStatusData) {
        // Same pattern as onInGameProgress, but the converted value is stored as a result instead
        // of progress.
        viewModelScope.launch(ioDispatcher) {
            gamePublicationResultConverter.from(
                publicationId = config.publicationId,
                data = data
            ).let { result ->
                gamePublicationResultRepository.storeResult(result)
            }
        }
    }

    fun onInGameStarted() {
        if (isStateSupported) {
            viewModelScope.launch(ioDispatcher) {
                updateGamePlayerStateUsecase.markAsStarted(config.publicationId)
            }
        }
    }

    fun onReportScreenStuck(option: ReportScreenStuckOption) {
        viewModelScope.launch(ioDispatcher) {
            // Yes files a report. No with stopAsking set to true stops future prompts, while No
            // with false only dismisses this one.
            when (option) {
                ReportScreenStuckOption.Yes -> reportScreenStuckUsecase.reportScreenStuck()
                is ReportScreenStuckOption.No -> {
                    if (option.stopAsking) {
                        reportScreenStuckUsecase.markStopAskingForReport()
                    } else {
                        reportScreenStuckUsecase.ignoreReport()
                    }
                }
            }
        }
    }

    fun onShare() = tracker?.trackOnShare()

    fun onTrackGamePlayer(event: AmaliaGamePlayerTrackingEvent) {
        // Runs on the main dispatcher, unlike the other game callbacks, which use IO.
        viewModelScope.launch(mainDispatcher) {
            tracker?.trackOnPlayerEvent(event)
        }
    }

    fun refresh() {
        // Does not reset pageState to Loading; only the error is cleared before the new fetch.
        loadGame()
    }

    /**
     * Not sealed, so an implementation other than Yes or No matches neither branch in
     * onReportScreenStuck and does nothing.
     */
    interface ReportScreenStuckOption {
        object Yes : ReportScreenStuckOption

        data class No(val stopAsking: Boolean) : ReportScreenStuckOption
    }

    /**
     * error and pageState are independent, so an error can be set while the page is Ready, for
     * example a rejected ad reward during play.
     */
    data class ViewState(
        val error: Throwable? = null,
        val pageState: PageState = PageState.Loading
    ) {

        /**
         * Loading always uses the non-premium toolbar, while Ready takes the premium flag from the
         * publication.
         */
        sealed class PageState(open val isPremiumToolbar: Boolean) {

            object Loading : PageState(false)

            data class Ready(
                val showScreenStuckDialog: Boolean,
                val config: AmaliaGameConfig,
                override val isPremiumToolbar: Boolean
            ) : PageState(isPremiumToolbar)
        }
    }
}
