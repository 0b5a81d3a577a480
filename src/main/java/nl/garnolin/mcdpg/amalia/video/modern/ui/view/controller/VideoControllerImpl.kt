/*
 * Bridges one video player, obtained from a shared coordinator, to Compose-observable UI state.
 * attach gets or creates the player for the playable, binds it to the view provider and starts a
 * coroutine that collects player states. Each state either ends the controller, on completion or
 * release, or is mapped into the state fields, and is then forwarded to onPlayerState. UI actions
 * go to the player and move the controls between shown and hidden, with a cancellable job that
 * auto-hides them. reattach rebinds to the remembered view, and destroy clears the player, jobs
 * and view.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.view.controller

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.lang.ref.WeakReference
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButtonState
import nl.garnolin.mcdpg.amalia.model.Clickout
import nl.garnolin.mcdpg.amalia.player.common.volume.AmaliaPlayerVolumeDefault
import nl.garnolin.mcdpg.amalia.player.modern.model.ext.progressOrNull
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgress
import nl.garnolin.mcdpg.amalia.player.modern.video.ext.isBuffering
import nl.garnolin.mcdpg.amalia.player.modern.video.ext.isPlaying
import nl.garnolin.mcdpg.amalia.player.modern.video.ext.subtitleCuesOrNull
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoContentType
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerState
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoTrack
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoTracks
import nl.garnolin.mcdpg.amalia.player.modern.video.player.AmaliaVideoPlayer
import nl.garnolin.mcdpg.amalia.player.modern.video.view.AmaliaVideoViewProvider
import nl.garnolin.mcdpg.amalia.util.platform.ext.toUriOrNull
import nl.garnolin.mcdpg.amalia.util.platform.intentrouter.BrowserIntentRouter
import nl.garnolin.mcdpg.amalia.player.modern.video.coordinator.MCDPGVideoPlayerCoordinator as VideoPlayerFactory
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.model.VideoPlayerControlsState
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.model.VideoPlayerControlsType
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.model.VideoPlayerSubtitlesState
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.track.VideoTrackSheetState

/**
 * Every state field is Compose state, so composables that read it recompose when a collected
 * player state or a UI action changes it.
 */
internal class VideoControllerImpl(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val playable: AmaliaVideoPlayable,
    @Suppress("MemberVisibilityCanBePrivate")
    internal val onPlayerState: (AmaliaVideoPlayerState) -> Unit
) : VideoController {

    companion object {
        /**
         * Milliseconds between scheduleHideControls and the controls being hidden.
         */
        private const val INTERFACE_HIDE_DELAY = 3000L
    }

    private var player: AmaliaVideoPlayer? = null

    private var playerJob: Job? = null
    private var interfaceJob: Job? = null
    /**
     * Held weakly so the controller does not keep the view alive; once it is cleared or collected,
     * reattach does nothing.
     */
    private var viewProvider: WeakReference<AmaliaVideoViewProvider>? = null
    override var isBuffering by mutableStateOf(false)
    /**
     * Taken from the playable once; onPlaybackState never changes it.
     */
    override var isLive by mutableStateOf(this.playable.isLive)
    override var isMuted by mutableStateOf(false)
    override var isSubtitlesEnabled by mutableStateOf(false)
    override var controlsType by mutableStateOf<VideoPlayerControlsType?>(null)
    override var clickout by mutableStateOf<Clickout?>(null)
    override var progress by mutableStateOf<AmaliaProgress.Finite?>(null)
    override var playState by mutableStateOf<AmaliaPlayButtonState>(AmaliaPlayButtonState.Idle)
    override var controlsState by mutableStateOf<VideoPlayerControlsState>(VideoPlayerControlsState.Hidden)
    override var trackSheetState by mutableStateOf<VideoTrackSheetState>(VideoTrackSheetState.Hidden)
    override var subtitlesState by mutableStateOf<VideoPlayerSubtitlesState>(VideoPlayerSubtitlesState.Hidden)
    override var subtitleTracks by mutableStateOf<List<AmaliaVideoTrack.Subtitle>>(emptyList())
    override var videoTracks by mutableStateOf<List<AmaliaVideoTrack.Video>>(emptyList())

    private fun cancelHideControls() = this.interfaceJob?.cancel()

    /**
     * The coordinator may return a player that already exists for this playable. Each call
     * launches a new collecting job and stores it in playerJob, so reattach cancels the previous
     * job before calling this.
     */
    private fun getPlayer(playable: AmaliaVideoPlayable, viewProvider: AmaliaVideoViewProvider): AmaliaVideoPlayer {
        val player = VideoPlayerFactory.getPlayer(playable = playable)
        player.attach(provider = viewProvider)

        this.playerJob = this.coroutineScope.launch {
            // autoMute is compared with true, so null and false both leave the volume as it is;
            // muting happens before the first state is collected.
            if (playable.playbackOptions.autoMute == true) {
                player.setVolume(AmaliaPlayerVolumeDefault.OFF)
            }

            player.stateFlow.collect { state ->
                val playbackState = state.playbackState
                // Completion or release calls destroy, which cancels this very job. The current
                // state still reaches onPlayerState below, because cancellation only takes effect
                // at the next suspension of collect.
                if (playbackState is AmaliaVideoPlayerPlaybackState.Content.Completed
                    || playbackState is AmaliaVideoPlayerPlaybackState.Inactive.Released
                ) {
                    destroy()
                } else {
                    onPlaybackState(state)
                }

                this@VideoControllerImpl.onPlayerState(state)
            }
        }

        return player
    }

    private fun hideControls() {
        cancelHideControls()
        controlsState = VideoPlayerControlsState.Hidden
    }

    /**
     * Maps one player state snapshot onto every UI field, overwriting them all each time.
     */
    internal fun onPlaybackState(state: AmaliaVideoPlayerState) {
        isBuffering = state.isBuffering

        // Only an exact volume of 0.0F counts as muted; any other value counts as unmuted.
        isMuted = state.configState.volume.value == 0.0F

        // A null or non-Finite progress becomes null, which turns onSeek into a no-op.
        progress = state.progressOrNull as? AmaliaProgress.Finite

        // Subtitles are Visible only while the state carries cues; otherwise they are Hidden.
        subtitlesState = state.subtitleCuesOrNull?.let { subtitleCues ->
            VideoPlayerSubtitlesState.Visible(cues = subtitleCues)
        } ?: VideoPlayerSubtitlesState.Hidden

        controlsType = when (state.contentType) {
            AmaliaVideoContentType.AD -> VideoPlayerControlsType.AD
            AmaliaVideoContentType.VIDEO -> VideoPlayerControlsType.VIDEO
        }

        playState = when (state.isPlaying) {
            true -> AmaliaPlayButtonState.Playing()
            false -> AmaliaPlayButtonState.Idle
        }

        // While the player field is still null, the track lists are emptied.
        val tracks = player?.tracks ?: AmaliaVideoTracks.EMPTY

        subtitleTracks = tracks.subtitleTracks
        videoTracks = tracks.videoTracks
    }

    /**
     * Example: called during playback, the controls become Hidden about 3000 ms later unless
     * interfaceJob is cancelled first.
     */
    private fun scheduleHideControls() {
        this.interfaceJob = this.coroutineScope.launch {
            delay(INTERFACE_HIDE_DELAY)
            hideControls()
        }
    }

    private fun showControls() {
        controlsState = VideoPlayerControlsState.Visible
    }

    /**
     * hasPlayer is read before getPlayer, which would create the player. Only a newly created
     * player is started with play(); an existing one keeps its current playback.
     */
    override fun attach(viewProvider: AmaliaVideoViewProvider, controlsState: VideoPlayerControlsState) {
        this.viewProvider = WeakReference(viewProvider)
        this.controlsState = controlsState

        val hasPlayer = VideoPlayerFactory.hasPlayer(playable)

        val newPlayer = getPlayer(playable, viewProvider)
        if (hasPlayer.not()) {
            newPlayer.play()
        }
        this.player = newPlayer
    }

    /**
     * After this, every player?. call is a no-op and reattach finds no view.
     */
    override fun destroy() {
        this.viewProvider = null
        this.interfaceJob?.cancel()
        this.playerJob?.cancel()
        this.player?.dispose()
        this.player = null
    }

    override fun disableSubtitleTrack() {
        player?.disableSubtitleTrack()
        hideTrackPicker()
    }

    override fun hideTrackPicker() {
        trackSheetState = VideoTrackSheetState.Hidden
    }

    /**
     * An unparsable URL does nothing and playback continues; the player is paused only after the
     * browser has been opened.
     */
    override fun onClickOut(clickout: Clickout) {
        clickout.url.toUriOrNull()?.let { url ->
            BrowserIntentRouter().openBrowser(context, url.toString())
            player?.pause()
        }
    }

    /**
     * Cancels any pending auto-hide so the controls stay visible while paused.
     */
    override fun onPause() {
        player?.pause()
        interfaceJob?.cancel()
        showControls()
    }

    /**
     * Controls are hidden at once when playback resumes.
     */
    override fun onPlay() {
        player?.play()
        hideControls()
    }

    /**
     * Example: with a duration of 60000 and a fraction of 0.25, the seek goes to 15000. progress
     * is updated before the player reports it, so the UI moves at once. The fraction is not
     * clamped.
     */
    override fun onSeek(fraction: Float) {
        progress?.let { currentProgress ->
            val seekPosition = (currentProgress.duration * fraction).roundToLong()
            progress = progress?.copy(position = seekPosition)
            player?.seek(positionMillis = seekPosition)
        }
    }

    /**
     * Auto-hide is suspended while the user drags; onSeekStop restarts the 3000 ms timer.
     */
    override fun onSeekStart() {
        cancelHideControls()
    }

    override fun onSeekStop() = scheduleHideControls()

    /**
     * Builds a fresh collector on the remembered view without calling play; if the view is gone,
     * the controls state is left unchanged.
     */
    override fun reattach(controlsState: VideoPlayerControlsState) {
        viewProvider?.get()?.let { view ->
            this.playerJob?.cancel()
            player = getPlayer(playable, view)
            this.controlsState = controlsState
        }
    }

    override fun selectAdaptiveQuality() {
        player?.selectAdaptiveQuality()
        hideTrackPicker()
    }

    override fun selectTrack(track: AmaliaVideoTrack) {
        player?.selectTrack(track)
        hideTrackPicker()
    }

    override fun showQualityPicker(tracks: List<AmaliaVideoTrack.Video>) {
        trackSheetState = VideoTrackSheetState.Visible.Quality(tracks)
    }

    override fun showSubtitlesPicker(tracks: List<AmaliaVideoTrack.Subtitle>) {
        trackSheetState = VideoTrackSheetState.Visible.Subtitles(tracks)
    }

    /**
     * When the controls are shown, auto-hide is scheduled only if playback is not Idle, so paused
     * or idle controls stay on screen.
     */
    override fun toggleInterface() {
        when (controlsState) {
            VideoPlayerControlsState.Hidden -> {
                showControls()
                if (playState !is AmaliaPlayButtonState.Idle) {
                    scheduleHideControls()
                }
            }

            VideoPlayerControlsState.Visible -> hideControls()
        }
    }

    override fun togglePlay() {
        // Any state other than Playing, including Idle, leads to onPlay.
        when (playState) {
            is AmaliaPlayButtonState.Playing -> {
                onPause()
            }

            else -> onPlay()
        }
    }

    /**
     * isMuted reflects the last collected state, so it changes only when the player emits a state
     * with the new volume.
     */
    override fun toggleVolume() {
        if (isMuted) {
            player?.setVolume(AmaliaPlayerVolumeDefault.ON)
        } else {
            player?.setVolume(AmaliaPlayerVolumeDefault.OFF)
        }
    }
}

/**
 * Whether the player shows an ad or the video itself, read from its playback state.
 */
private val AmaliaVideoPlayerState.contentType: AmaliaVideoContentType
    get() = if (playbackState is AmaliaVideoPlayerPlaybackState.AdPlayback) AmaliaVideoContentType.AD else AmaliaVideoContentType.VIDEO
