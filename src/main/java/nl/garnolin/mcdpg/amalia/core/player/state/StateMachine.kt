/*
 * StateMachine keeps the player's current content state, content and ad progress and video format,
 * and pushes every change to registered StateListeners. Player, ad, fetch and UI events come in
 * through the on* and update* methods. Most are first passed to the TrackingReceiver and then
 * handed to StateReducer or AdStateReducer, which are built with a reference to this machine.
 * Assigning the state, progress, adProgress or videoFormat properties runs setters that notify
 * listeners. While the state is Ready and playing, a polling flow calls stateReducer.onProgress on
 * the main thread every seekbarInterval. Listener changes made during a state broadcast are queued
 * and applied once it ends.
 */
package nl.garnolin.mcdpg.amalia.core.player.state

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoListener
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.core.core.MCDPGConfiguration
import nl.garnolin.mcdpg.amalia.model.Ad
import nl.garnolin.mcdpg.amalia.core.core.model.AnalyticsEvent
import nl.garnolin.mcdpg.amalia.core.core.model.Clip
import nl.garnolin.mcdpg.amalia.core.core.model.Control
import nl.garnolin.mcdpg.amalia.core.core.model.MyChannelsPodcastEpisode
import nl.garnolin.mcdpg.amalia.model.ProductionInfo
import nl.garnolin.mcdpg.amalia.core.data.api.call.ResultWrapper
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaInternalException
import nl.garnolin.mcdpg.amalia.core.ext.log
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.ProductionMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy
import nl.garnolin.mcdpg.amalia.core.player.exo.AmaliaPlayer
import nl.garnolin.mcdpg.amalia.core.tracking.TrackingReceiver
import nl.garnolin.mcdpg.amalia.player.state.VideoFormat

/**
 * The constructor argument only seeds the mutable playerManager property, which updateState stamps
 * with the last time the player was Ready or Buffering.
 */
class StateMachine(playerManager: PlayerManagerLegacy) {
    /**
     * True only while updateState is calling listeners, so addStateListener and
     * removeStateListener queue their changes instead of applying them.
     */
    var isUpdatingState = false

    /**
     * Serves both as the loop condition of progressionFlow and as the guard against starting a
     * second collector, so clearing it stops polling after the current delay.
     */
    var progressionFlowRunning = false
    var playerManager: PlayerManagerLegacy = playerManager
    val pendingAdditionalListeners = arrayListOf<StateListener>()
    val pendingRemovalListeners = arrayListOf<StateListener>()
    /**
     * Each tick launches onProgress on a fresh main-thread scope rather than running it inline,
     * then suspends for seekbarInterval. The flag is checked only between ticks, so a stop takes
     * effect within one interval.
     */
    var progressionFlow: Flow<Progress> = flow {
        while (progressionFlowRunning) {
            MainScope().launch {
                stateReducer.onProgress()
            }
            delay(MCDPGConfiguration.seekbarInterval)
        }
    }
    var listeners = arrayListOf<StateListener>()
    val stateReducer: StateReducer = StateReducer(this)
    val adStateReducer: AdStateReducer = AdStateReducer(this)
    val peristentProgressStore: PersistentProgressStore = PersistentProgressStore(this)
    var previousState: ContentState = ContentState.Idle()
    /**
     * The setter registers the content, video and analytics listeners on the new player's engine;
     * assigning null only drops the reference.
     */
    var amaliaPlayer: AmaliaPlayer? = null
        set(value) {
            field = value
            value?.exoPlayerEngine?.addListener(contentEventListener)
            value?.exoPlayerEngine?.addVideoListener(videoListener)
            value?.exoPlayerEngine?.addAnalyticsListener(trackingReceiver)
        }
    /**
     * The setter also copies the value into the current state's adState, which changes that state
     * in place without firing onStateChanged.
     */
    var adProgress: Progress = Progress().apply { type = "Ad" }
        set(value) {
            field = value
            state.adState.progress = adProgress
            updateAdProgress()
        }
    /**
     * The setter mirrors the value into state.progress, notifies listeners, then hands it to the
     * persistent store, in that order.
     */
    var progress: Progress = Progress().apply { type = "Content" }
        set(value) {
            field = value
            state.progress = value
            updateProgress()
            peristentProgressStore.setCurrentProgress(progress)
        }

    /**
     * The setter records the outgoing value as previousState before replacing it, and updateState
     * runs on every assignment, even when the same state is set again.
     */
    var state: ContentState = ContentState.Idle()
        set(value) {
            previousState = field
            field = value
            updateState()
        }

    var videoFormat: VideoFormat = VideoFormat()
        set(value) {
            field = value
            updateVideoFormat()
        }

    /**
     * Only a Ready state with isPlaying set starts polling; any other state clears the flag so the
     * running loop ends. The local copy allows the smart cast to Ready.
     */
    private fun maybeStartProgressionFlow() {
        val state = state
        if (state is ContentState.Ready) {
            if (state.isPlaying) {
                GlobalScope.launch {
                    // The flag is checked inside the coroutine, and collect suspends for the whole
                    // life of the loop, so this coroutine lasts as long as polling does.
                    if (!progressionFlowRunning) {
                        progressionFlowRunning = true
                        progressionFlow.collect()
                    }
                }
            } else {
                progressionFlowRunning = false
            }
        } else {
            progressionFlowRunning = false
        }
    }

    private fun updateAdProgress() {
        immutableListeners.forEach {
            it.onAdProgressChanged(adProgress)
        }
    }

    private fun updateProgress() {
        immutableListeners.forEach {
            it.onProgressChanged(progress)
        }
    }

    /**
     * Polling is started or stopped before listeners hear of the new state. A Completed state
     * marks the item watched and then resets the stored progress.
     */
    private fun updateState() {
        maybeStartProgressionFlow()
        try {
            if (state is ContentState.Ready || state is ContentState.Buffering) {
                playerManager.timeLastUsed = System.currentTimeMillis()
            } else if (state is ContentState.Completed) {
                peristentProgressStore.setWatched(true)
                peristentProgressStore.reset()
            }

            isUpdatingState = true
            // A single snapshot serves all three rounds: every listener gets onStateChanged before
            // any gets onAdStateChanged, then onUiStateChanged.
            val immutableListeners = immutableListeners
            immutableListeners.forEach {
                it.onStateChanged(state)
            }
            immutableListeners.forEach {
                it.onAdStateChanged(state.adState)
            }
            immutableListeners.forEach {
                it.onUiStateChanged(state.ui)
            }
            isUpdatingState = false
            // Removals are applied before additions. A listener removed and then re-added during
            // one broadcast therefore ends up registered, and it gets onStateChanged again from
            // addStateListener.
            pendingRemovalListeners.map {
                removeStateListener(it)
            }
            pendingAdditionalListeners.map {
                addStateListener(it)
            }
            pendingRemovalListeners.clear()
            pendingAdditionalListeners.clear()
        } catch (e: Exception) {
            e.printStackTrace()
            log("Something went wrong when updating the state")
        }
    }

    private fun updateVideoFormat() {
        immutableListeners.forEach {
            it.onVideoFormatChanged(videoFormat)
        }
    }

    /**
     * The new listener is told the current state at once, even if it is a duplicate or its
     * registration is deferred, but it gets no ad or UI state until the next change.
     */
    fun addStateListener(listener: StateListener) {
        listener.apply {
            onStateChanged(state)
        }
        if (!isUpdatingState) {
            if (listeners.contains(listener)) return
            listeners.add(listener)
        } else {
            pendingAdditionalListeners.add(listener)
        }
    }

    val adState: AdState
        get() {
            return state.adState
        }

    /**
     * A copy, so a callback can add or remove listeners without disturbing the loop over them.
     */
    val immutableListeners: List<StateListener>
        get() {
            return listeners.toList()
        }

    /**
     * Tracking receives the event even when it is null; the ad reducer is called only with a
     * non-null event.
     */
    fun onAdErrorEvent(adErrorEvent: AdErrorEvent?) {
        trackingReceiver.onAdErrorEvent(adErrorEvent)
        adErrorEvent?.let { adStateReducer.onAdErrorEvent(it) }
    }

    fun onAdEvent(adEvent: AdEvent?) {
        trackingReceiver.onAdEvent(adEvent)
        adEvent?.let { adStateReducer.onAdEvent(it) }
    }

    fun onAdsLoaded(event: AdsManagerLoadedEvent?) {
        trackingReceiver.onAdsLoaded(event)
        event?.let { adStateReducer.onAdsLoaded(it) }
    }

    fun onAdPlayerReady() {
    }

    fun onAdsBuffering() {
    }

    fun onAdStopped() {
        trackingReceiver.onAdStopped()
        adStateReducer.onAdStopped()
    }

    fun onAnalyticsEvent(analyticsEvent: AnalyticsEvent) {
        immutableListeners.forEach {
            it.onAnalyticsEvent(analyticsEvent)
        }
    }

    fun onAppEnteredBackground() {
        immutableListeners.forEach {
            it.onAppEnteredBackground()
        }
    }

    fun onAppEnteredForeground() {
        immutableListeners.forEach {
            it.onAppEnteredForeground()
        }
    }

    fun onControlClicked(control: Control) {
        immutableListeners.forEach {
            it.onControlClicked(control)
        }
    }

    /**
     * The reducer sees the error before listeners get onError.
     */
    fun onException(amaliaException: AmaliaException) {
        stateReducer.onAmaliaException(amaliaException)
        immutableListeners.forEach {
            it.onError(amaliaException)
        }
    }

    /**
     * Overload resolution is static, so an AmaliaException held as a plain Exception lands here
     * and is sent on unwrapped; anything else is wrapped in AmaliaInternalException.
     */
    fun onException(exception: Exception) {
        log("Exception : $exception")
        if (exception is AmaliaException) {
            onException(exception)
        } else {
            onException(AmaliaInternalException(exception))
        }
    }

    fun onFetchAdTagResult(result: ResultWrapper<Ad.Target>) {
        trackingReceiver.onFetchAdTagResult(result)
        stateReducer.onFetchAdTagResult(result)
    }

    fun onFetchOmnyClipResult(result: ResultWrapper<Clip>) {
        trackingReceiver.onFetchOmnyClipResult(result)
        stateReducer.onFetchOmnyClipResult(result)
    }

    /**
     * On success the episode is also announced as available with callbacks on and prefetch off, so
     * tracking sees both the fetch result and the availability.
     */
    fun onFetchPodcastEpisodeResult(result: ResultWrapper<MyChannelsPodcastEpisode>) {
        trackingReceiver.onFetchPodcastEpisodeResult(result)
        stateReducer.onFetchPodcastEpisodeResult(result)
        if (result is ResultWrapper.Success) {
            onPodcastEpisodeAvailable(result.value, true, false)
        }
    }

    fun onFetchProductionResult(result: ResultWrapper<ProductionInfo>) {
        trackingReceiver.onFetchProductionResult(result)
        stateReducer.onFetchProductionResult(result)
        if (result is ResultWrapper.Success) {
            onProductionInfoAvailable(result.value, true, false)
        }
    }

    fun onInsufficientConsentGiven() {
        trackingReceiver.onInsufficientConsentGiven()
        adStateReducer.onInsufficientConsentGiven()
    }

    /**
     * The ad reducer is prepared only when a request exists, while tracking is told either way.
     */
    fun onPrepareAd(adsRequest: AdsRequest?) {
        trackingReceiver.onPrepareAd(adsRequest)
        adsRequest?.let { adStateReducer.onPrepare() }
    }

    fun onPodcastEpisodeAvailable(
        podcastEpisode: MyChannelsPodcastEpisode,
        callbacks: Boolean,
        startPrefetch: Boolean
    ) {
        trackingReceiver.onPodcastEpisodeAvailable(podcastEpisode, callbacks, startPrefetch)
        stateReducer.onPodcastEpisodeAvailable(podcastEpisode, callbacks, startPrefetch)
    }

    fun onProductionInfoAvailable(
        productionInfo: ProductionInfo,
        callbacks: Boolean,
        startPrefetch: Boolean
    ) {
        trackingReceiver.onProductionInfoAvailable(productionInfo, callbacks, startPrefetch)
        stateReducer.onProductionInfoAvailable(
            productionInfo,
            callbacks,
            startPrefetch
        )
    }

    fun onStartFetchAdTag() {
        trackingReceiver.onStartFetchAdTag()
        stateReducer.onStartFetchAdTag()
    }

    fun onStartFetchOmnyClip() {
        trackingReceiver.onStartFetchOmnyClip()
        stateReducer.onStartFetchOmnyClip()
    }

    fun onStartFetchPodcastEpisode() {
        trackingReceiver.onStartFetchPodcastEpisode()
        stateReducer.onStartFetchPodcastEpisode()
    }

    fun onStartFetchProduction() {
        trackingReceiver.onStartFetchProduction()
        stateReducer.onStartFetchProduction()
    }

    /**
     * Clears the player reference, pending queues and listeners, and stops polling after its
     * current tick. The player's engine listeners are not removed here.
     */
    fun release() {
        stateReducer.release()
        amaliaPlayer = null
        pendingAdditionalListeners.clear()
        pendingRemovalListeners.clear()
        progressionFlowRunning = false
        listeners.clear()
    }

    /**
     * Outside a broadcast this removes the listener directly; during one it is queued and removed
     * after all three callback rounds.
     */
    fun removeStateListener(listener: StateListener) {
        if (!isUpdatingState) {
            if (listeners.contains(listener)) {
                listeners.remove(listener)
            }
        } else {
            pendingRemovalListeners.add(listener)
        }
    }

    /**
     * Each UI change is a lambda that the reducer applies.
     */
    fun updateControlsVisible(isVisible: Boolean) {
        stateReducer.updateUiState { isControlsVisible = isVisible }
    }

    fun updateFullscreen(isFullscreen: Boolean) {
        // The explicit this is needed because the parameter shadows the property of the same name.
        stateReducer.updateUiState { this.isFullscreen = isFullscreen }
    }

    fun updateLive(live: Boolean) {
        stateReducer.updateUiState { isLive = live }
    }

    fun updateMinified(isMinified: Boolean) {
        stateReducer.updateUiState { this.isMinified = isMinified }
    }

    fun updatePip(isPip: Boolean) {
        stateReducer.updateUiState { this.isPip = isPip }
    }

    /**
     * Production info carried by the source is announced with callbacks off and prefetch on, the
     * reverse of the flags used after a production fetch.
     */
    fun updateSource(playerKey: String, mediaSource: AmaliaMediaSource?) {
        stateReducer.updateSource(playerKey, mediaSource)

        // A production source may already carry its production info
        if (mediaSource is ProductionMediaSource) {
            mediaSource.productionInfo?.let {
                onProductionInfoAvailable(it, false, true)
            }
        }
    }

    fun updateVolume(volume: Float) {
        stateReducer.updateVolume(volume)
    }

    /**
     * Raw ExoPlayer playWhenReady and playbackState values go straight to the reducer, which maps
     * them to content states.
     */
    var contentEventListener: Player.EventListener = object : Player.EventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            stateReducer.onContentStateChanged(playWhenReady, playbackState)
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            stateReducer.onPlayerError(error)
        }
    }

    /**
     * Only width and height are passed on; rotation and pixel ratio are dropped.
     */
    var videoListener: VideoListener = object : VideoListener {
        override fun onVideoSizeChanged(
            width: Int,
            height: Int,
            unappliedRotationDegrees: Int,
            pixelWidthHeightRatio: Float
        ) {
            stateReducer.onVideoSizeChanged(width, height)
        }
    }

    val trackingReceiver: TrackingReceiver = TrackingReceiver(this)

    /**
     * Every callback must be implemented, since the interface declares no defaults.
     */
    interface StateListener {
        fun onStateChanged(state: ContentState)

        fun onAdStateChanged(adState: AdState)

        fun onUiStateChanged(uiState: UIState)

        fun onProgressChanged(progress: Progress)

        fun onAdProgressChanged(progress: Progress)

        fun onAnalyticsEvent(analyticsEvent: AnalyticsEvent)

        fun onControlClicked(control: Control)

        fun onAppEnteredBackground()

        fun onAppEnteredForeground()

        fun onVideoFormatChanged(videoFormat: VideoFormat)

        fun onError(exception: AmaliaException)
    }
}
