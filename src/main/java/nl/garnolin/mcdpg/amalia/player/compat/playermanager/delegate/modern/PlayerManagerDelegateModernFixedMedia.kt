/*
 * Adapts one modern AmaliaVideoPlayer to the compat delegate calls. From construction, a coroutine
 * on the main dispatcher collects the player's state flow. It maps each state, together with the
 * playable, to a legacy ContentState and passes that to the registered listeners. Getters read the
 * player's current state through the same mapper and return 0 when there is no position or
 * duration. Ad, track, texture and fullscreen calls are no-ops or defaults. release disposes the
 * player, cancels the collecting coroutine and then calls the release listener.
 */
package nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.modern

import android.view.TextureView
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.model.Control
import nl.garnolin.mcdpg.amalia.player.compat.mapper.toLegacyControl
import nl.garnolin.mcdpg.amalia.player.common.playbackspeed.AmaliaPlayerSpeed
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.common.stack.StackIndex
import nl.garnolin.mcdpg.amalia.player.common.volume.AmaliaPlayerVolume
import nl.garnolin.mcdpg.amalia.player.compat.mapper.CompatMediaMapper
import nl.garnolin.mcdpg.amalia.player.compat.mapper.StateMapper
import nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.PlayerManagerFixedMediaDelegate
import nl.garnolin.mcdpg.amalia.player.compat.trackmanager.TrackManagerDelegate
import nl.garnolin.mcdpg.amalia.player.compat.trackmanager.TrackManagerDelegateModern
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.state.listener.StateListener
import nl.garnolin.mcdpg.amalia.core.player.state.AdState
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.player.legacy.state.model.VideoFormat
import nl.garnolin.mcdpg.amalia.player.modern.model.ext.getDurationOrNull
import nl.garnolin.mcdpg.amalia.player.modern.model.ext.getPositionOrNull
import nl.garnolin.mcdpg.amalia.player.modern.model.ext.getProgressOrNull
import nl.garnolin.mcdpg.amalia.player.modern.video.player.AmaliaVideoPlayer
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

/**
 * The compat view of one modern video [player], whose playable is fixed: state listeners hear its
 * content state as the legacy model, on the main dispatcher.
 */
internal class PlayerManagerDelegateModernFixedMedia(
    private val player: AmaliaVideoPlayer,
    private val mediaMapper: CompatMediaMapper,
    private val stateMapper: StateMapper,
    mainDispatcher: CoroutineDispatcher
) : PlayerManagerFixedMediaDelegate {

    /**
     * Holds the single collector started in init; release cancels it, which ends state delivery.
     */
    private val scope = CoroutineScope(SupervisorJob() + mainDispatcher)
    /**
     * A plain list, so adding the same listener twice makes it hear each change twice, and one
     * remove takes out only one entry.
     */
    private val stateListeners = mutableListOf<StateListener>()
    private var playerReleaseListener: (() -> Unit)? = null
    /**
     * Set only by release and never cleared; the player itself is not consulted.
     */
    private var released = false

    init {
        // Runs from construction until release cancels the scope.
        scope.launch {
            player.stateFlow.collect { state ->
                val contentState = stateMapper.toLegacyContentState(state, player.playable)
                // Iterates a copy so that a listener which adds or removes listeners inside its
                // callback does not trigger a ConcurrentModificationException.
                stateListeners.toList().forEach { it.onStateChanged(contentState) }
            }
        }
    }

    override fun addAdView(index: StackIndex, viewGroup: ViewGroup) = Unit

    override fun addStateListener(listener: StateListener) {
        stateListeners.add(listener)
    }

    override fun removeStateListener(listener: StateListener) {
        stateListeners.remove(listener)
    }

    override fun areSubtitlesOn(): Boolean = false

    override fun getAdState(): AdState = AdState.Idle()

    /**
     * Uses the same mapping as the collector, so a poll agrees with what listeners hear for the
     * same state.
     */
    override fun getContentState(): ContentState = stateMapper.toLegacyContentState(player.state, player.playable)

    override fun getKey(): String = player.playable.mediaId

    /**
     * Returns 0 when the state has no progress or the progress has no duration; getPosition
     * follows the same rule.
     */
    override fun getLength(): Long = player.state.getProgressOrNull()?.getDurationOrNull() ?: 0L

    override fun getPlaybackSpeed(): AmaliaPlayerSpeed = AmaliaPlayerSpeed(1.0f)

    override fun getPosition(): Long = player.state.getProgressOrNull()?.getPositionOrNull() ?: 0L

    override fun getReleased(): Boolean = released

    /**
     * Maps the playable on each call instead of keeping a source.
     */
    override fun getSrc(): AmaliaMediaSource = mediaMapper.toMediaSource(player.playable)

    override fun getTrackManager(): TrackManagerDelegate = TrackManagerDelegateModern()

    override fun getType(): PlaybackType = player.playable.type

    override fun getVideoFormat(): VideoFormat = VideoFormat()

    override fun hasSubtitleTracks(): Boolean = false

    override fun hasVideoTracks(): Boolean = false

    /**
     * Nothing reaches the player. The click is only forwarded, as a legacy control, to each
     * listener over a copy of the list.
     */
    override fun onControlClicked(control: Control) {
        stateListeners.toList().forEach { listener -> listener.onControlClicked(control.toLegacyControl()) }
    }

    override fun onException(exception: Exception) {
        log("Exception occurred in PlayerManagerDelegateModernFixedMedia", exception)
    }

    override fun pause() = player.pause()

    override fun play() = player.play()

    override fun popLastAdView() = Unit

    override fun popLastTextureView() = Unit

    /**
     * Disposes the player and stops reporting its state; the release listener hears it each time.
     */
    override fun release() {
        // Set first, so getReleased already reads true while dispose and the listener run.
        released = true
        player.dispose()
        // After this no further state is collected or delivered to listeners.
        scope.cancel()
        playerReleaseListener?.invoke()
    }

    override fun seek(position: Long) = player.seek(position)

    override fun setPlaybackSpeed(speed: AmaliaPlayerSpeed) = player.setPlaybackSpeed(speed)

    override fun setPlayerReleaseListener(onRelease: () -> Unit) {
        playerReleaseListener = onRelease
    }

    /**
     * Wraps the float as given, with no clamping here.
     */
    override fun setVolume(volume: Float) = player.setVolume(AmaliaPlayerVolume(volume))

    override fun updateFullscreen(isFullscreen: Boolean) = Unit

    override fun updateTextureView(stackIndex: StackIndex, textureView: TextureView) = Unit

    class Factory(
        private val compatMediaMapper: CompatMediaMapper,
        private val stateMapper: StateMapper,
        private val mainDispatcher: CoroutineDispatcher
    ) {
        /**
         * Each call makes a new delegate with its own scope and listener list, so two delegates on
         * one player each collect its state.
         */
        fun create(player: AmaliaVideoPlayer): PlayerManagerDelegateModernFixedMedia =
            PlayerManagerDelegateModernFixedMedia(player, compatMediaMapper, stateMapper, mainDispatcher)
    }
}
