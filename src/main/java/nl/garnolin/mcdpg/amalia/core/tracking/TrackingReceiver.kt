/*
 * Receives playback, ad, React Native command and content-state callbacks, writes a debug log line
 * for each, and forwards a subset of them to two reducers built on the same StateMachine. At
 * construction the instance registers itself with that StateMachine, so content state, progress,
 * ad state and UI state arrive through its override methods. ExoPlayer callbacks arrive through
 * AnalyticsListener, and ad lifecycle, fetch and click events arrive through plain public methods
 * that other code calls directly. AmaliaAnalyticsReducer gets ad errors, ad state, content
 * readiness and completion, progress, production info, exceptions and ad control clicks, while
 * OmnyTrackerReducer gets only player state changes. A second listener, adPlayerAnalytics, writes
 * fixed log messages and forwards nothing.
 */
package nl.garnolin.mcdpg.amalia.core.tracking

import android.view.Surface

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.TrackGroupArray

import java.io.IOException
import java.util.ArrayList

import nl.garnolin.mcdpg.amalia.core.core.MCDPGConfiguration
import nl.garnolin.mcdpg.amalia.core.core.MCDPGRNCommandHandler
import nl.garnolin.mcdpg.amalia.model.Ad
import nl.garnolin.mcdpg.amalia.core.core.model.AnalyticsEvent
import nl.garnolin.mcdpg.amalia.core.core.model.Clip
import nl.garnolin.mcdpg.amalia.core.core.model.Control
import nl.garnolin.mcdpg.amalia.core.core.model.MyChannelsPodcastEpisode
import nl.garnolin.mcdpg.amalia.model.ProductionInfo
import nl.garnolin.mcdpg.amalia.core.data.api.call.ResultWrapper
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.core.ext.log
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy
import nl.garnolin.mcdpg.amalia.core.player.state.AdState
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.core.player.state.Progress
import nl.garnolin.mcdpg.amalia.core.player.state.StateMachine
import nl.garnolin.mcdpg.amalia.core.player.state.UIState
import nl.garnolin.mcdpg.amalia.core.tracking.omny.OmnyTrackerReducer
import nl.garnolin.mcdpg.amalia.core.ui.IVideoViewContainer
import nl.garnolin.mcdpg.amalia.player.state.VideoFormat

import com.google.android.exoplayer2.PlaybackParameters

import com.google.android.exoplayer2.analytics.AnalyticsListener

import com.google.android.exoplayer2.audio.AudioAttributes

import com.google.android.exoplayer2.decoder.DecoderCounters

import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData

import com.google.android.exoplayer2.trackselection.TrackSelectionArray

/**
 * Combines an AnalyticsListener for a player, a StateMachine.StateListener and an
 * MCDPGRNCommandHandler in one object, so a single instance can be handed to all three sources.
 * The public stateMachine is the same instance passed to both reducers.
 */
class TrackingReceiver(
    val stateMachine: StateMachine
) : AnalyticsListener, StateMachine.StateListener, MCDPGRNCommandHandler {
    /**
     * Kotlin runs initialisers in declaration order, so this block runs before the reducer and
     * omnyReducer initialisers below. Registration with the StateMachine therefore happens before
     * either field is assigned.
     */
    init {
        stateMachine.addStateListener(this)
    }

    /**
     * Destination for most forwarded events: ad errors and ad state, content ready and completed,
     * progress, production info, AmaliaException and the four ad control clicks.
     */
    private val reducer = AmaliaAnalyticsReducer(stateMachine)
    /**
     * Fed from one place only, onPlayerStateChanged, and built on the same StateMachine as
     * reducer.
     */
    private val omnyReducer = OmnyTrackerReducer(stateMachine)

    /**
     * Every callback in this class, including those of adPlayerAnalytics, writes through this
     * gate. Callers build the message template before calling, so the arguments' toString runs
     * even when logging is switched off.
     */
    private fun logEvent(event: String) {
        // The flag is read on each call, so changing MCDPGConfiguration.logAnalyticsEvents affects
        // the next event; when it is false nothing is written.
        if (MCDPGConfiguration.logAnalyticsEvents) this.log("[AmaliaPlayerTrackingListener]: $event")
    }

    /**
     * Called directly rather than through an interface. The nullable event goes to onAdError
     * unchanged, so what happens on null is decided there.
     */
    fun onAdErrorEvent(event: AdErrorEvent?) {
        logEvent("onAdErrorEvent($event)")
        reducer.onAdError(event)
    }

    /**
     * Individual ad events are only logged; ad tracking in the reducer is driven by
     * onAdStateChanged and the click methods below.
     */
    fun onAdEvent(event: AdEvent?) {
        logEvent("onAdEvent($event)")
    }

    /**
     * Ad progress stops here, whereas content progress in onProgressChanged is forwarded to the
     * reducer.
     */
    override fun onAdProgressChanged(progress: Progress) {
        logEvent("onAdProgressChanged: $progress")
    }

    /**
     * A Ready state produces two reducer calls in a fixed order: onAdReady first, then
     * onAdStateChanged with the same state. Any other state produces only the second call.
     */
    override fun onAdStateChanged(adState: AdState) {
        logEvent("onAdStateChanged: $adState")
        when (adState) {
            is AdState.Ready -> reducer.onAdReady()
            else -> {}
        }
        // Runs for every ad state, Ready included, after the branch above has finished.
        reducer.onAdStateChanged(adState)
    }

    fun onAdStopped() {
        logEvent("onAdStopped()")
    }

    fun onAdUnavailable(reason: String) {
        logEvent("onAdUnavailable($reason)")
    }

    /**
     * The loaded event is logged and then dropped; no ads manager is kept by this class.
     */
    fun onAdsLoaded(event: AdsManagerLoadedEvent?) {
        logEvent("onAdsLoaded($event)")
    }

    /**
     * This override logs the AnalyticsEvent and does not pass it on to either reducer.
     */
    override fun onAnalyticsEvent(event: AnalyticsEvent) {
        logEvent("onAnalyticsEvent($event")
    }

    /**
     * Background and foreground transitions are logged but not forwarded, so neither reducer
     * learns of them from here.
     */
    override fun onAppEnteredBackground() {
        logEvent("onAppEnteredBackground")
    }

    override fun onAppEnteredForeground() {
        logEvent("onAppEnteredForeground")
    }

    /**
     * From here on, player overrides that contain no reducer call only log the EventTime and their
     * arguments.
     */
    override fun onAudioAttributesChanged(eventTime: AnalyticsListener.EventTime, audioAttributes: AudioAttributes) {
        logEvent("onAudioAttributesChanged($eventTime, $audioAttributes")
    }

    override fun onAudioSessionIdChanged(eventTime: AnalyticsListener.EventTime, audioSessionId: Int) {
        logEvent("onAudioSessionId($eventTime, $audioSessionId")
    }

    /**
     * Underrun figures such as bufferSizeMs and elapsedSinceLastFeedMs appear in the log line
     * only; no counters are kept.
     */
    override fun onAudioUnderrun(
        eventTime: AnalyticsListener.EventTime,
        bufferSize: Int,
        bufferSizeMs: Long,
        elapsedSinceLastFeedMs: Long
    ) {
        logEvent("onAudioUnderrun($eventTime, $bufferSize, $bufferSizeMs, $elapsedSinceLastFeedMs")
    }

    override fun onBandwidthEstimate(
        eventTime: AnalyticsListener.EventTime,
        totalLoadTimeMs: Int,
        totalBytesLoaded: Long,
        bitrateEstimate: Long
    ) {
        logEvent("onBandwidthEstimate($eventTime, $totalLoadTimeMs, $totalBytesLoaded, $bitrateEstimate")
    }

    /**
     * This override only logs the control. Ad mute, pause, play and unmute clicks reach the
     * reducer through the dedicated methods further down instead.
     */
    override fun onControlClicked(control: Control) {
        logEvent("onControlClicked: $control")
    }

    override fun onDecoderDisabled(
        eventTime: AnalyticsListener.EventTime,
        trackType: Int,
        decoderCounters: DecoderCounters
    ) {
        logEvent("onDecoderDisabled($eventTime, $trackType, $decoderCounters")
    }

    override fun onDecoderEnabled(
        eventTime: AnalyticsListener.EventTime,
        trackType: Int,
        decoderCounters: DecoderCounters
    ) {
        logEvent("onDecoderEnabled($eventTime, $trackType, $decoderCounters")
    }

    override fun onDecoderInitialized(
        eventTime: AnalyticsListener.EventTime,
        trackType: Int,
        decoderName: String,
        initializationDurationMs: Long
    ) {
        logEvent("onDecoderInitialized($eventTime, $trackType, $decoderName, $initializationDurationMs")
    }

    override fun onDecoderInputFormatChanged(eventTime: AnalyticsListener.EventTime, trackType: Int, format: Format) {
        logEvent("onDecoderInputFormatChanged($eventTime, $trackType, $format")
    }

    override fun onDownstreamFormatChanged(eventTime: AnalyticsListener.EventTime, mediaLoadData: MediaLoadData) {
        logEvent("onDownstreamFormatChanged($eventTime, $mediaLoadData")
    }

    /**
     * The six DRM callbacks log and return; DRM key and session activity is not tracked.
     */
    override fun onDrmKeysLoaded(eventTime: AnalyticsListener.EventTime) {
        logEvent("onDrmKeysLoaded($eventTime")
    }

    override fun onDrmKeysRemoved(eventTime: AnalyticsListener.EventTime) {
        logEvent("onDrmKeysRemoved($eventTime")
    }

    override fun onDrmKeysRestored(eventTime: AnalyticsListener.EventTime) {
        logEvent("onDrmKeysRestored($eventTime")
    }

    override fun onDrmSessionAcquired(eventTime: AnalyticsListener.EventTime) {
        logEvent("onDrmSessionAcquired($eventTime")
    }

    /**
     * The DRM Exception appears in the log text only and is not forwarded.
     */
    override fun onDrmSessionManagerError(eventTime: AnalyticsListener.EventTime, error: Exception) {
        logEvent("onDrmSessionManagerError($eventTime, $error")
    }

    override fun onDrmSessionReleased(eventTime: AnalyticsListener.EventTime) {
        logEvent("onDrmSessionReleased($eventTime")
    }

    /**
     * droppedFrames is reported per callback and is not summed here; each call writes one line.
     */
    override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, droppedFrames: Int, elapsedMs: Long) {
        logEvent("onDroppedVideoFrames($eventTime, $droppedFrames, $elapsedMs")
    }

    /**
     * Errors reach the reducer through this path, after logging, as an AmaliaException. ExoPlayer
     * errors in onPlayerError are not forwarded.
     */
    override fun onError(amaliaException: AmaliaException) {
        logEvent("onError: $amaliaException")
        reducer.onAmaliaException(amaliaException)
    }

    /**
     * The four fetch-result methods only log. Each ResultWrapper is printed through its toString
     * and never inspected for success or failure.
     */
    fun onFetchAdTagResult(result: ResultWrapper<Ad.Target>) {
        logEvent("onFetchAdTagResult($result)")
    }

    fun onFetchOmnyClipResult(result: ResultWrapper<Clip>) {
        logEvent("onFetchOmnyClipResult($result)")
    }

    fun onFetchPodcastEpisodeResult(result: ResultWrapper<MyChannelsPodcastEpisode>) {
        logEvent("onFetchPodcastEpisodeResult($result)")
    }

    fun onFetchProductionResult(result: ResultWrapper<ProductionInfo>) {
        logEvent("onFetchProductionResult($result)")
    }

    /**
     * Consent shortfall is logged, and no reducer is told about it.
     */
    fun onInsufficientConsentGiven() {
        logEvent("onInsufficientConsentGiven()")
    }

    /**
     * Playing and paused changes are only logged here; the Omny reducer receives playback state
     * through onPlayerStateChanged instead.
     */
    override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
        logEvent("onIsPlayingChanged($eventTime, $isPlaying")
    }

    override fun onLoadCanceled(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        logEvent("onLoadCanceled($eventTime, $loadEventInfo, $mediaLoadData")
    }

    override fun onLoadCompleted(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        logEvent("onLoadCompleted($eventTime, $loadEventInfo, $mediaLoadData")
    }

    /**
     * Both the IOException and wasCanceled are logged, but a failed load is not reported to either
     * reducer.
     */
    override fun onLoadError(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) {
        logEvent("onLoadError($eventTime, $loadEventInfo, $mediaLoadData, $error, $wasCanceled")
    }

    override fun onLoadStarted(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        logEvent("onLoadStarted($eventTime, $loadEventInfo, $mediaLoadData")
    }

    override fun onLoadingChanged(eventTime: AnalyticsListener.EventTime, isLoading: Boolean) {
        logEvent("onLoadingChanged($eventTime, $isLoading")
    }

    override fun onMetadata(eventTime: AnalyticsListener.EventTime, metadata: Metadata) {
        logEvent("onMetadata($eventTime, $metadata")
    }

    /**
     * Each of the four ad click methods logs first and then makes exactly one matching reducer
     * call, so the log line always precedes the reducer's handling.
     */
    fun onMuteAdClicked() {
        logEvent("onMuteAdClicked()")
        reducer.onMuteClicked()
    }

    /**
     * Forwards to onAdPauseClicked; its counterpart onPlayAdClicked follows.
     */
    fun onPauseAdClicked() {
        logEvent("onPauseAdClicked()")
        reducer.onAdPauseClicked()
    }

    fun onPlayAdClicked() {
        logEvent("onPlayAdClicked()")
        reducer.onAdPlayClicked()
    }

    override fun onPlaybackParametersChanged(eventTime: AnalyticsListener.EventTime, playbackParameters: PlaybackParameters) {
        logEvent("onPlaybackParametersChanged($eventTime, $playbackParameters")
    }

    override fun onPlaybackSuppressionReasonChanged(eventTime: AnalyticsListener.EventTime, playbackSuppressionReason: Int) {
        logEvent("onPlaybackSuppressionReasonChanged($eventTime, $playbackSuppressionReason")
    }

    /**
     * Logs only; see onError for the error path that reaches the reducer.
     */
    override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: ExoPlaybackException) {
        logEvent("onPlayerError($eventTime, $error")
    }

    /**
     * The single path into omnyReducer. The raw eventTime, the playWhenReady flag and the integer
     * playbackState are passed through unchanged after logging.
     */
    override fun onPlayerStateChanged(eventTime: AnalyticsListener.EventTime, playWhenReady: Boolean, playbackState: Int) {
        logEvent("onPlayerStateChanged($eventTime, $playWhenReady, $playbackState")
        omnyReducer.onPlayerStateChanged(eventTime, playWhenReady, playbackState)
    }

    /**
     * Logs the episode and both flags, but unlike onProductionInfoAvailable it forwards nothing.
     */
    fun onPodcastEpisodeAvailable(podcastEpisode: MyChannelsPodcastEpisode, network: Boolean, mediaSource: Boolean) {
        logEvent("onPodcastEpisodeAvailable($podcastEpisode) network:$network, mediasource:$mediaSource")
    }

    override fun onPositionDiscontinuity(eventTime: AnalyticsListener.EventTime, reason: Int) {
        logEvent("onPositionDiscontinuity($eventTime, $reason")
    }

    /**
     * The request may be null and is only logged.
     */
    fun onPrepareAd(request: AdsRequest?) {
        logEvent("onPrepareAd($request)")
    }

    /**
     * Production info is forwarded together with its network and mediaSource flags, both
     * unchanged.
     */
    fun onProductionInfoAvailable(productionInfo: ProductionInfo, network: Boolean, mediaSource: Boolean) {
        // The label written here is onFetchProductionResult, so log entries from this method and
        // from onFetchProductionResult share that prefix.
        logEvent("onFetchProductionResult($productionInfo) network:$network, mediasource:$mediaSource")
        reducer.onProductionInfoAvailable(productionInfo, network, mediaSource)
    }

    /**
     * Every call is forwarded, so the reducer sees each Progress delivered to this listener, in
     * arrival order.
     */
    override fun onProgressChanged(progress: Progress) {
        logEvent("onProgressChanged: $progress")
        reducer.onProgressChanged(progress)
    }

    /**
     * The message includes eventTime and output; renderTimeMs is not written.
     */
    override fun onRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, output: Any, renderTimeMs: Long) {
        logEvent("onRenderedFirstFrame($eventTime, $output")
    }

    override fun onRepeatModeChanged(eventTime: AnalyticsListener.EventTime, repeatMode: Int) {
        logEvent("onRepeatModeChanged($eventTime, $repeatMode")
    }

    /**
     * All the React Native handlers log playerManager.key plus their own extra arguments. None of
     * them reads videoViewContainer or acts on the command.
     */
    override fun onRnCommandReceived(videoViewContainer: IVideoViewContainer, playerManager: PlayerManagerLegacy, command: String, list: ArrayList<Any>?) {
        logEvent("onRnCommandReceived(${playerManager.key}, $command, $list) ")
    }

    override fun onRnHideControls(videoViewContainer: IVideoViewContainer, playerManager: PlayerManagerLegacy) {
        logEvent("onRnHideControls(${playerManager.key}) ")
    }

    override fun onRnMount(videoViewContainer: IVideoViewContainer, playerManager: PlayerManagerLegacy) {
        logEvent("onRnMount(${playerManager.key}) ")
    }

    override fun onRnPause(videoViewContainer: IVideoViewContainer, playerManager: PlayerManagerLegacy) {
        logEvent("onRnPause(${playerManager.key}) ")
    }

    override fun onRnPlay(videoViewContainer: IVideoViewContainer, playerManager: PlayerManagerLegacy) {
        logEvent("onRnPlay(${playerManager.key}) ")
    }

    override fun onRnReplay(videoViewContainer: IVideoViewContainer, playerManager: PlayerManagerLegacy) {
        logEvent("onRnReplay(${playerManager.key}) ")
    }

    /**
     * position and userInitiated are logged as received; seeks are not tracked from here.
     */
    override fun onRnSeek(videoViewContainer: IVideoViewContainer, playerManager: PlayerManagerLegacy, position: Long, userInitiated: Boolean) {
        logEvent("onRnSeek(${playerManager.key}, $position, $userInitiated) ")
    }

    override fun onRnShowControls(videoViewContainer: IVideoViewContainer, playerManager: PlayerManagerLegacy) {
        logEvent("onRnShowControls(${playerManager.key}) ")
    }

    override fun onRnStop(videoViewContainer: IVideoViewContainer, playerManager: PlayerManagerLegacy) {
        logEvent("onRnStop(${playerManager.key}) ")
    }

    /**
     * The isMinified and isPip toggles are logged alongside the key and change no state in this
     * class.
     */
    override fun onRnToggleMinified(videoViewContainer: IVideoViewContainer, playerManager: PlayerManagerLegacy, isMinified: Boolean) {
        logEvent("onRnToggleMinified(${playerManager.key}, $isMinified) ")
    }

    override fun onRnTogglePip(videoViewContainer: IVideoViewContainer, playerManager: PlayerManagerLegacy, isPip: Boolean) {
        logEvent("onRnTogglePip(${playerManager.key}, $isPip) ")
    }

    override fun onRnUnmount(videoViewContainer: IVideoViewContainer, playerManager: PlayerManagerLegacy) {
        logEvent("onRnUnmount(${playerManager.key}) ")
    }

    /**
     * Seek start and seek processed are logged separately, without timing between them.
     */
    override fun onSeekProcessed(eventTime: AnalyticsListener.EventTime) {
        logEvent("onSeekProcessed($eventTime")
    }

    override fun onSeekStarted(eventTime: AnalyticsListener.EventTime) {
        logEvent("onSeekStarted($eventTime)")
    }

    override fun onShuffleModeChanged(eventTime: AnalyticsListener.EventTime, shuffleModeEnabled: Boolean) {
        logEvent("onShuffleModeChanged($eventTime, $shuffleModeEnabled")
    }

    /**
     * The four fetch-start notifications take no arguments and only log.
     */
    fun onStartFetchAdTag() {
        logEvent("onStartFetchAdTag()")
    }

    fun onStartFetchOmnyClip() {
        logEvent("onStartFetchOmnyClip()")
    }

    fun onStartFetchPodcastEpisode() {
        logEvent("onStartFetchPodcastEpisode()")
    }

    fun onStartFetchProduction() {
        logEvent("onStartFetchProduction()")
    }

    /**
     * Each content state is checked first for Ready and then for Completed. Ready calls
     * onContentReady, Completed calls onContentCompleted, and any other state is only logged.
     */
    override fun onStateChanged(state: ContentState) {
        logEvent("onStateChanged: $state")
        when (state) {
            is ContentState.Ready -> reducer.onContentReady()
            else -> {}
        }
        // This is a separate check from the one above and runs after it for the same state value.
        when (state) {
            is ContentState.Completed -> reducer.onContentCompleted()
            else -> {}
        }
    }

    override fun onSurfaceSizeChanged(eventTime: AnalyticsListener.EventTime, width: Int, height: Int) {
        logEvent("onSurfaceSizeChanged($eventTime, $width, $height")
    }

    override fun onTimelineChanged(eventTime: AnalyticsListener.EventTime, reason: Int) {
        logEvent("onTimelineChanged($eventTime, $reason")
    }

    /**
     * Track groups and selections are logged through their toString only.
     */
    override fun onTracksChanged(eventTime: AnalyticsListener.EventTime, trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
        logEvent("onTracksChanged($eventTime, $trackGroups, $trackSelections")
    }

    /**
     * UI state changes are logged and not forwarded.
     */
    override fun onUiStateChanged(uiState: UIState) {
        logEvent("onuiStateChanged: $uiState")
    }

    /**
     * This is the counterpart of onMuteAdClicked, calling reducer.onUnmuteClicked after logging.
     */
    fun onUnmuteAdClicked() {
        logEvent("onUnmuteAdClicked()")
        reducer.onUnmuteClicked()
    }

    override fun onUpstreamDiscarded(eventTime: AnalyticsListener.EventTime, mediaLoadData: MediaLoadData) {
        logEvent("onUpstreamDiscarded($eventTime, $mediaLoadData")
    }

    /**
     * The VideoFormat is logged and not forwarded.
     */
    override fun onVideoFormatChanged(videoFormat: VideoFormat) {
        logEvent("onVideoFormatChanged: $videoFormat")
    }

    /**
     * All five size values are written to the log; nothing is stored.
     */
    override fun onVideoSizeChanged(eventTime: AnalyticsListener.EventTime, width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        logEvent("onVideoSizeChanged($eventTime, $width, $height, $unappliedRotationDegrees, $pixelWidthHeightRatio")
    }

    override fun onVolumeChanged(eventTime: AnalyticsListener.EventTime, volume: Float) {
        logEvent("onVolumeChanged($eventTime, $volume")
    }

    /**
     * A separate AnalyticsListener that this class never registers itself; other code must attach
     * it to a player. Its messages are fixed text prefixed ExoAdPlayer, with parameter names
     * written literally rather than interpolated. As a result no event values reach the log, and
     * nothing is forwarded to either reducer.
     */
    val adPlayerAnalytics = object : AnalyticsListener {
        override fun onAudioAttributesChanged(
            eventTime: AnalyticsListener.EventTime,
            audioAttributes: AudioAttributes
        ) {
            // Output is still gated by MCDPGConfiguration.logAnalyticsEvents through the outer
            // logEvent.
            logEvent("ExoAdPlayer.onAudioAttributesChanged(eventTime, audioAttributes)")
        }

        override fun onAudioSessionIdChanged(eventTime: AnalyticsListener.EventTime, audioSessionId: Int) {
            logEvent("ExoAdPlayer.onAudioSessionId(eventTime, audioSessionId)")
        }

        override fun onAudioUnderrun(
            eventTime: AnalyticsListener.EventTime,
            bufferSize: Int,
            bufferSizeMs: Long,
            elapsedSinceLastFeedMs: Long
        ) {
            logEvent("ExoAdPlayer.onAudioUnderrun(eventTime, bufferSize, bufferSizeMs, elapsedSinceLastFeedMs)")
        }

        override fun onBandwidthEstimate(
            eventTime: AnalyticsListener.EventTime,
            totalLoadTimeMs: Int,
            totalBytesLoaded: Long,
            bitrateEstimate: Long
        ) {
            logEvent("ExoAdPlayer.onBandwidthEstimate(eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate)")
        }

        override fun onDecoderDisabled(
            eventTime: AnalyticsListener.EventTime,
            trackType: Int,
            decoderCounters: DecoderCounters
        ) {
            logEvent("ExoAdPlayer.onDecoderDisabled(eventTime, trackType, decoderCounters)")
        }

        override fun onDecoderEnabled(
            eventTime: AnalyticsListener.EventTime,
            trackType: Int,
            decoderCounters: DecoderCounters
        ) {
            logEvent("ExoAdPlayer.onDecoderEnabled(eventTime, trackType, decoderCounters)")
        }

        override fun onDecoderInitialized(
            eventTime: AnalyticsListener.EventTime,
            trackType: Int,
            decoderName: String,
            initializationDurationMs: Long
        ) {
            logEvent("ExoAdPlayer.onDecoderInitialized(eventTime, trackType, decoderName, initializationDurationMs)")
        }

        override fun onDecoderInputFormatChanged(
            eventTime: AnalyticsListener.EventTime,
            trackType: Int,
            format: Format
        ) {
            logEvent("ExoAdPlayer.onDecoderInputFormatChanged(eventTime, trackType, format)")
        }

        override fun onDownstreamFormatChanged(eventTime: AnalyticsListener.EventTime, mediaLoadData: MediaLoadData) {
            logEvent("ExoAdPlayer.onDownstreamFormatChanged(eventTime, mediaLoadData)")
        }

        override fun onDrmKeysLoaded(eventTime: AnalyticsListener.EventTime) {
            logEvent("ExoAdPlayer.onDrmKeysLoaded(eventTime)")
        }

        override fun onDrmKeysRemoved(eventTime: AnalyticsListener.EventTime) {
            logEvent("ExoAdPlayer.onDrmKeysRemoved(eventTime)")
        }

        override fun onDrmKeysRestored(eventTime: AnalyticsListener.EventTime) {
            logEvent("ExoAdPlayer.onDrmKeysRestored(eventTime)")
        }

        override fun onDrmSessionAcquired(eventTime: AnalyticsListener.EventTime) {
            logEvent("ExoAdPlayer.onDrmSessionAcquired(eventTime)")
        }

        override fun onDrmSessionManagerError(eventTime: AnalyticsListener.EventTime, error: Exception) {
            logEvent("ExoAdPlayer.onDrmSessionManagerError(eventTime, error)")
        }

        override fun onDrmSessionReleased(eventTime: AnalyticsListener.EventTime) {
            logEvent("ExoAdPlayer.onDrmSessionReleased(eventTime)")
        }

        override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, droppedFrames: Int, elapsedMs: Long) {
            logEvent("ExoAdPlayer.onDroppedVideoFrames(eventTime, droppedFrames, elapsedMs)")
        }

        override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
            logEvent("ExoAdPlayer.onIsPlayingChanged(eventTime, isPlaying)")
        }

        override fun onLoadCanceled(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
            logEvent("ExoAdPlayer.onLoadCanceled(eventTime, loadEventInfo, mediaLoadData)")
        }

        override fun onLoadCompleted(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
            logEvent("ExoAdPlayer.onLoadCompleted(eventTime, loadEventInfo, mediaLoadData)")
        }

        override fun onLoadError(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData,
            error: IOException,
            wasCanceled: Boolean
        ) {
            logEvent("ExoAdPlayer.onLoadError(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled)")
        }

        override fun onLoadStarted(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
            logEvent("ExoAdPlayer.onLoadStarted(eventTime, loadEventInfo, mediaLoadData)")
        }

        override fun onLoadingChanged(eventTime: AnalyticsListener.EventTime, isLoading: Boolean) {
            logEvent("ExoAdPlayer.onLoadingChanged(eventTime, isLoading)")
        }

        override fun onMetadata(eventTime: AnalyticsListener.EventTime, metadata: Metadata) {
            logEvent("ExoAdPlayer.onMetadata(eventTime, metadata)")
        }

        override fun onPlaybackParametersChanged(
            eventTime: AnalyticsListener.EventTime,
            playbackParameters: PlaybackParameters
        ) {
            logEvent("ExoAdPlayer.onPlaybackParametersChanged(eventTime, playbackParameters)")
        }

        override fun onPlaybackSuppressionReasonChanged(
            eventTime: AnalyticsListener.EventTime,
            playbackSuppressionReason: Int
        ) {
            logEvent("ExoAdPlayer.onPlaybackSuppressionReasonChanged(eventTime, playbackSuppressionReason)")
        }

        // The error object is neither written nor forwarded; only the fixed message is logged.
        override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: ExoPlaybackException) {
            logEvent("ExoAdPlayer.onPlayerError(eventTime, error)")
        }

        // Unlike the outer onPlayerStateChanged, this override does not call omnyReducer, so state
        // from this listener's player never reaches Omny tracking.
        override fun onPlayerStateChanged(eventTime: AnalyticsListener.EventTime, playWhenReady: Boolean, playbackState: Int) {
            logEvent("ExoAdPlayer.onPlayerStateChanged(eventTime, playWhenReady, playbackState)")
        }

        override fun onPositionDiscontinuity(eventTime: AnalyticsListener.EventTime, reason: Int) {
            logEvent("ExoAdPlayer.onPositionDiscontinuity(eventTime, reason)")
        }

        // The text is fixed, and neither output nor renderTimeMs is written.
        override fun onRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, output: Any, renderTimeMs: Long) {
            logEvent("ExoAdPlayer.onRenderedFirstFrame(eventTime, surface)")
        }

        override fun onRepeatModeChanged(eventTime: AnalyticsListener.EventTime, repeatMode: Int) {
            logEvent("ExoAdPlayer.onRepeatModeChanged(eventTime, repeatMode)")
        }

        override fun onSeekProcessed(eventTime: AnalyticsListener.EventTime) {
            logEvent("ExoAdPlayer.onSeekProcessed(eventTime)")
        }

        override fun onSeekStarted(eventTime: AnalyticsListener.EventTime) {
            logEvent("ExoAdPlayer.onSeekStarted(eventTime)")
        }

        override fun onShuffleModeChanged(eventTime: AnalyticsListener.EventTime, shuffleModeEnabled: Boolean) {
            logEvent("ExoAdPlayer.onShuffleModeChanged(eventTime, shuffleModeEnabled)")
        }

        override fun onSurfaceSizeChanged(eventTime: AnalyticsListener.EventTime, width: Int, height: Int) {
            logEvent("ExoAdPlayer.onSurfaceSizeChanged(eventTime, width, height)")
        }

        override fun onTimelineChanged(eventTime: AnalyticsListener.EventTime, reason: Int) {
            logEvent("ExoAdPlayer.onTimelineChanged(eventTime, reason)")
        }

        override fun onTracksChanged(
            eventTime: AnalyticsListener.EventTime,
            trackGroups: TrackGroupArray,
            trackSelections: TrackSelectionArray
        ) {
            logEvent("ExoAdPlayer.onTracksChanged(eventTime, trackGroups, trackSelections)")
        }

        override fun onUpstreamDiscarded(eventTime: AnalyticsListener.EventTime, mediaLoadData: MediaLoadData) {
            logEvent("ExoAdPlayer.onUpstreamDiscarded(eventTime, mediaLoadData)")
        }

        // Like the other overrides in this object, it writes the parameter names and not their
        // values.
        override fun onVideoSizeChanged(
            eventTime: AnalyticsListener.EventTime,
            width: Int,
            height: Int,
            unappliedRotationDegrees: Int,
            pixelWidthHeightRatio: Float
        ) {
            logEvent("ExoAdPlayer.onVideoSizeChanged(eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio)")
        }

        // This is the last callback of the object and follows the same pattern: one fixed message
        // and no forwarding.
        override fun onVolumeChanged(eventTime: AnalyticsListener.EventTime, volume: Float) {
            logEvent("ExoAdPlayer.onVolumeChanged(eventTime, volume)")
        }
    }
}
