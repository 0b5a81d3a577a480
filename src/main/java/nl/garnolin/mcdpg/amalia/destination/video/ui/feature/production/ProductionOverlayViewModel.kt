/*
 * Loads production pages for a video overlay and publishes them as a state flow, with load
 * failures in a Compose-observable error. Every requested production id goes through
 * productionIdFlow: the first id is injected through onStart, and later ids come from selection,
 * autoplay-next, refresh, retry or the live-event timer. Each id runs the page use case, and
 * onResult sends the outcome either to error or to a freshly built ContentState with the playing
 * tiles flagged. Favourite and push subscription calls are delegated to the injected view models,
 * and clear() stops all work.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import tracking.TrackerProperties
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaPodcastShowData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoBarData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoCarouselData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoGridListData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoLiveEventData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoLiveTileData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageConfig
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPlayerData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPosterData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoResponsiveData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoSquareData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoTileComponent
import nl.garnolin.mcdpg.amalia.destination.video.data.usecase.AmaliaVideoProductionPageUseCase
import nl.garnolin.mcdpg.amalia.destination.video.ui.ads.VideoDestinationOverlayAdPropertiesProvider
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.favourite.DefaultFavouritesViewModel
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.favourite.FavouritesViewModel
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.push.PushSubscriptionViewModel
import nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production.ProductionOverlayState.ContentState
import nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production.ProductionOverlayState.LoadingState
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.getPathSegments
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.findId
import nl.garnolin.mcdpg.amalia.destination.video.ui.tracking.ItemClickData
import nl.garnolin.mcdpg.amalia.destination.video.ui.tracking.ShareContentType
import nl.garnolin.mcdpg.amalia.destination.video.ui.tracking.VideoDestinationInteractionTrackingReducer
import nl.garnolin.mcdpg.amalia.destination.video.ui.tracking.VideoDestinationOverlayTrackingPropertiesProvider
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoStartingMethod
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoTrackingParameters
import nl.garnolin.mcdpg.amalia.player.modern.video.model.MCDPGAdTrackingProperties
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * All coroutines run in one private scope, so clear() must be called when the overlay goes away.
 */
internal class ProductionOverlayViewModel(
    initialProductionId: String,
    private val pageConfig: AmaliaVideoPageConfig,
    private val adProperties: MCDPGAdTrackingProperties,
    private val adPropertiesProvider: VideoDestinationOverlayAdPropertiesProvider,
    private val productionPageUseCase: AmaliaVideoProductionPageUseCase,
    private val trackingReducer: VideoDestinationInteractionTrackingReducer,
    private val trackingPropertiesProvider: VideoDestinationOverlayTrackingPropertiesProvider,
    private val favouritesViewModel: DefaultFavouritesViewModel,
    private val pushSubscriptionViewModal: PushSubscriptionViewModel,
    private val refreshScheduler: ProductionOverlayRefreshScheduler,
    ioDispatcher: CoroutineDispatcher
) : FavouritesViewModel by favouritesViewModel,
    PushSubscriptionViewModel by pushSubscriptionViewModal {

    /**
     * Holds the pending live-event refresh; it is cancelled before a new one is scheduled, so this
     * code keeps at most one.
     */
    private var refreshJob: Job? = null

    /**
     * Lives until clear() cancels it; the eager stateIn sharing and the page collection both run
     * here.
     */
    private val scope = CoroutineScope(ioDispatcher)

    /**
     * Leaves LoadingState only in onSuccess; a failed load never changes it, so earlier content
     * stays visible.
     */
    private val mutableState = MutableStateFlow<ProductionOverlayState>(LoadingState)

    val state: StateFlow<ProductionOverlayState>
        get() = mutableState

    /**
     * Set from a Failure result and cleared by onRetry or onErrorConsumed; only this class can
     * assign it.
     */
    var error: Throwable? by mutableStateOf(null)
        private set

    /**
     * With replay 0, one extra slot and DROP_OLDEST, tryEmit never fails or suspends. If two ids
     * arrive before the collector takes one, only the newer one is kept, e.g. selecting A then B
     * quickly loads only B.
     */
    private val productionIdFlow = MutableSharedFlow<String>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Assigned once in the init below; it starts at the initial id and then follows each emitted
     * id.
     */
    var currentProductionId: StateFlow<String>

    /**
     * Comes from the latest page that has player data. A page without a player leaves the old
     * value, and a player without a next link sets it to null.
     */
    private var autoPlayNextVideoId: String? = null

    /**
     * Read when each load starts and passed inverted as isRefresh. It turns false on the first
     * success, or earlier when the user selects a video or autoplay moves on.
     */
    private var isInitialLoad = true

    /**
     * Assigned here rather than inline so that scope is already built. With Eagerly, the value
     * follows productionIdFlow for as long as scope is active, whether or not anything collects it.
     */
    init {
        // Eagerly starts collecting at once, so the value follows productionIdFlow whether or not
        // anyone observes it.
        currentProductionId = productionIdFlow.stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = initialProductionId
        )
    }

    /**
     * Replaced by copyNextPlay for every user- or autoplay-driven switch. Each PlayerState
     * captures the value current at the time of the result.
     */
    private var trackingParameters = AmaliaVideoTrackingParameters(
        playerPlaybackMode = AmaliaVideoPlayerPlaybackMode.DestinationOverlay,
        startingMethod = AmaliaVideoStartingMethod.ClickToPlay,
        adProperties = adProperties
    )

    /**
     * Runs after trackingParameters is initialised, because initialisers run in declaration order,
     * so its startingMethod can be read here.
     */
    init {
        adPropertiesProvider.onInit()
        trackingPropertiesProvider.onInit()

        TrackerProperties.addSessionStringProperty("player_starting_method", trackingParameters.startingMethod.id)

        scope.launch {
            // Results are handled in emission order. map runs the use case sequentially, so a new
            // id waits for the load before it.
            createPageFlow(initialProductionId).collect(::onResult)
        }
    }

    // Loads the page for the initial production and for every production id emitted afterwards.
    private fun createPageFlow(productionId: String) =
        productionIdFlow
            .onStart { emit(productionId) }
            .map { id ->
                productionPageUseCase(
                    productionId = id,
                    isRefresh = !isInitialLoad,
                    pageConfig = pageConfig
                )
            }

    /**
     * Takes the last path segment of the next link's target and extracts the id from it; any
     * missing step yields null, which disables autoplay-next.
     */
    private fun getAutoPlayNextVideoId(playerData: AmaliaVideoPlayerData): String? =
        playerData.autoPlayNextLink?.to?.getPathSegments()?.lastOrNull()?.findId()

    // Flags the tile of the production that is currently playing.
    private fun markIsPlaying(items: List<AmaliaVideoTileComponent>): List<AmaliaVideoTileComponent> =
        items.map { item ->
            val id = currentProductionId.value
            // The id is read when the result is handled. Only responsive, square and bar tiles
            // carry isPlaying; the other tile kinds pass through unchanged.
            when (item) {
                is AmaliaVideoResponsiveData -> item.copy(isPlaying = item.id == id)
                is AmaliaVideoSquareData -> item.copy(isPlaying = item.id == id)
                is AmaliaVideoBarData -> item.copy(isPlaying = item.id == id)
                is AmaliaVideoPosterData -> item
                is AmaliaPodcastShowData -> item
                is AmaliaVideoLiveTileData -> item
            }
        }

    private fun onResult(result: AmaliaResult<AmaliaVideoPageData>) {
        // Runs for both outcomes so a refresh indicator stops even on failure; it does nothing
        // while still loading.
        updateContent { it.copy(isRefreshing = false) }

        when (result) {
            is AmaliaResult.Failure -> error = result.e
            is AmaliaResult.Success -> {
                onSuccess(result.value)
            }
        }
    }

    private fun onSuccess(pageData: AmaliaVideoPageData) {
        isInitialLoad = false

        // Only the first player among the featured items is used.
        val playerData = pageData.featured.filterIsInstance<AmaliaVideoPlayerData>().firstOrNull()

        // Only carousel and grid list widgets hold tiles to flag; other widgets are kept as is.
        val content = pageData.content.map { widget ->
            when (widget) {
                is AmaliaVideoCarouselData -> widget.copy(
                    items = markIsPlaying(widget.items)
                )
                is AmaliaVideoGridListData -> widget.copy(
                    items = markIsPlaying(widget.items)
                )
                else -> widget
            }
        }.toImmutableList()

        val markedPageData = pageData.copy(
            content = content
        )

        if (playerData != null) {
            // A live event schedules a reload of that player's production id; without one, any
            // earlier refreshJob is left running.
            playerData.liveEvent?.let { liveEvent -> startRefreshTimer(liveEvent, playerData.productionId) }
            autoPlayNextVideoId = getAutoPlayNextVideoId(playerData)
        }

        // Null when the page has no player.
        val playerState = playerData?.let { data -> ContentState.PlayerState(data, trackingParameters) }

        mutableState.value = ContentState(
            content = markedPageData,
            playerState = playerState
        )
    }

    private fun startRefreshTimer(liveEvent: AmaliaVideoLiveEventData, productionId: String) {
        refreshJob?.cancel()
        // The callback feeds the same flow as user actions, so a timed refresh goes through the
        // normal load and onResult path.
        refreshJob = refreshScheduler.maybeScheduleRefresh(liveEvent, scope) {
            productionIdFlow.tryEmit(productionId)
        }
    }

    // Only applies the change while content is shown.
    private fun updateContent(block: (state: ContentState) -> ContentState) {
        // While in LoadingState the change is dropped, e.g. onRefresh during the first load still
        // reloads but shows no refresh flag.
        val current = mutableState.value as? ContentState ?: return
        val newState = block(current)
        mutableState.value = newState
    }

    private fun updateProductionId(productionId: String, startingMethod: AmaliaVideoStartingMethod) {
        // The session property is updated before the emit so tracking reflects how the next video
        // started.
        TrackerProperties.addSessionStringProperty("player_starting_method", startingMethod.id)

        trackingParameters = trackingParameters.copyNextPlay(startingMethod)

        productionIdFlow.tryEmit(productionId)
    }

    fun clear() {
        // Providers are notified before the scope is cancelled; after this, emitted ids have no
        // collector and load nothing.
        adPropertiesProvider.onCleared()
        trackingPropertiesProvider.onCleared()
        refreshJob?.cancel()
        scope.cancel()
    }

    fun onErrorConsumed(exception: Throwable) {
        // Only clears the error it was given, so a newer error raised in the meantime is kept.
        if (error == exception) {
            error = null
        }
    }

    fun onItemClick(data: ItemClickData) {
        trackingReducer.onItemClick(data)
    }

    fun onRefresh() {
        updateContent { it.copy(isRefreshing = true) }
        // Reloads the current id; isRefresh is true once a load has succeeded.
        productionIdFlow.tryEmit(currentProductionId.value)
    }

    fun onRetry() {
        // If the first load failed, isInitialLoad is still true, so the retry loads as a
        // non-refresh.
        error = null
        productionIdFlow.tryEmit(currentProductionId.value)
    }

    fun onShareClick() {
        trackingReducer.onShareClick(ShareContentType.Video(currentProductionId.value))
    }

    fun onVideoComplete() {
        // Does nothing when the last page had no next link.
        val productionId = autoPlayNextVideoId ?: return

        // Set before emitting so the load that follows is treated as a refresh even if no page has
        // succeeded yet.
        isInitialLoad = false
        updateProductionId(productionId, AmaliaVideoStartingMethod.AutoPlayNext)
    }

    fun onVideoFirstFrameDisplayed() {
        adPropertiesProvider.onVideoFirstFrameDisplayed()
    }

    fun onVideoSelected(productionId: String) {
        // Same reason as in onVideoComplete: the switch loads as a refresh, but as ClickToPlay for
        // tracking.
        isInitialLoad = false

        updateProductionId(productionId, AmaliaVideoStartingMethod.ClickToPlay)
    }
}
