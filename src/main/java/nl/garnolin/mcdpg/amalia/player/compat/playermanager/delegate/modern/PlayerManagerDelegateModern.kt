/*
 * Adapts a legacy player-manager interface onto one modern video player, holding at most one
 * player at a time. Setting a source disposes the current player, maps the source to a media
 * intent and resolves it in a coroutine on the main dispatcher; the resolved playable is turned
 * into a player by the coordinator, and only then is the caller's callback invoked. Queries read
 * the current player's state and fall back to idle or zero values when no player is set, while
 * playback commands log and skip in that case. Release disposes the player, cancels pending
 * resolutions and then notifies the release listener. Ad views, texture views, subtitles and
 * fullscreen are no-ops or fixed answers.
 */
package nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.modern

import android.view.TextureView
import android.view.ViewGroup
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.model.Control
import nl.garnolin.mcdpg.amalia.player.compat.mapper.toLegacyControl
import nl.garnolin.mcdpg.amalia.player.common.playbackspeed.AmaliaPlayerSpeed
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.common.stack.StackIndex
import nl.garnolin.mcdpg.amalia.player.common.volume.AmaliaPlayerVolume
import nl.garnolin.mcdpg.amalia.player.compat.mapper.CompatMediaMapper
import nl.garnolin.mcdpg.amalia.player.compat.mapper.StateMapper
import nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.PlayerManagerDelegate
import nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.modern.intent.VideoMediaIntentResolveResult
import nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.modern.intent.resolver.VideoMediaIntentResolver
import nl.garnolin.mcdpg.amalia.player.compat.trackmanager.TrackManagerDelegate
import nl.garnolin.mcdpg.amalia.player.compat.trackmanager.TrackManagerDelegateModern
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.resolve.SourceResolverCallback
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AudioAmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.VideoAmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.state.listener.StateListener
import nl.garnolin.mcdpg.amalia.core.player.state.AdState
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.player.legacy.state.model.VideoFormat
import nl.garnolin.mcdpg.amalia.player.modern.model.ext.getProgressOrNull
import nl.garnolin.mcdpg.amalia.player.modern.model.ext.getDurationOrNull
import nl.garnolin.mcdpg.amalia.player.modern.model.ext.getPositionOrNull
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerState
import nl.garnolin.mcdpg.amalia.player.modern.video.coordinator.getMCDPGVideoPlayerCoordinator
import nl.garnolin.mcdpg.amalia.player.modern.video.player.AmaliaVideoPlayer
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

/**
 * A limited implementation of [PlayerManagerDelegate] that operates on the modern pipeline.
 */
@Suppress("Detekt.TooManyFunctions")
internal class PlayerManagerDelegateModern(
    private val mediaMapper: CompatMediaMapper,
    private val stateMapper: StateMapper,
    private val mediaIntentResolver: VideoMediaIntentResolver,
    private val mainDispatcher: CoroutineDispatcher
) : PlayerManagerDelegate {

    /**
     * Null both before the first source resolves and after release; getReleased treats null as
     * released, so a fresh delegate reports released until resolution completes.
     */
    private var currentPlayer: AmaliaVideoPlayer? = null
    /**
     * A supervisor job means one failing resolution coroutine does not cancel the scope, so later
     * sources can still be launched on it.
     */
    private val scopeSupervisor = SupervisorJob()
    private val scope = CoroutineScope(scopeSupervisor + mainDispatcher)
    /**
     * In this class listeners are only notified of control clicks.
     */
    private var stateListeners = mutableListOf<StateListener>()

    /**
     * Invoked as the last step of release.
     */
    private var playerReleaseListener: (() -> Unit)? = null

    /**
     * Resolve and set a new MediaSource and invoke [onResolved] once it was resolved.
     */
    @Suppress("Detekt.NestedBlockDepth")
    private fun setMediaSource(
        source: AmaliaMediaSource?,
        onResolved: () -> Unit
    ) {
        // The old player is disposed first, even if the new source later fails to map or resolve,
        // leaving no player at all.
        currentPlayer?.dispose()
        currentPlayer = null

        // A null source only clears the player; audio sources throw IllegalStateException.
        when (source) {
            null -> Unit // Already disposed
            is VideoAmaliaMediaSource -> {
                // A null intent returns early, so onResolved and the caller's callback never run.
                val intent = mediaMapper.toMediaIntent(source) ?: return

                // Cancels any in-flight resolution so an older source finishing late cannot
                // overwrite currentPlayer with a stale player.
                scopeSupervisor.cancelChildren(CancellationException("New MediaSource set"))
                scope.launch {
                    // A failed resolution is logged and becomes null, ending the coroutine with no
                    // player and no callback.
                    val playable = when (val result = mediaIntentResolver.resolve(intent)) {
                        is VideoMediaIntentResolveResult.Failure -> {
                            log("Failed to resolve media intent")
                            null
                        }
                        is VideoMediaIntentResolveResult.Success -> result.playable
                    }
                        ?: return@launch

                    // Until this assignment, commands routed through withPlayer are logged and
                    // skipped.
                    currentPlayer = getMCDPGVideoPlayerCoordinator().getPlayer(playable)

                    onResolved()
                }
            }
            is AudioAmaliaMediaSource -> throw IllegalStateException("PlayerManager compat does not support Audio MediaSources - use the modern player!")
        }
    }

    /**
     * Reads currentPlayer once into a local so the null check and the block see the same player.
     */
    private fun withPlayer(reason: String, block: (AmaliaVideoPlayer) -> Unit) {
        val player = currentPlayer
        if (player == null) {
            log("Current player is not set - cannot perform: $reason")
            return
        }

        block(player)
    }

    override fun addAdView(index: StackIndex, viewGroup: ViewGroup) = Unit
    override fun addStateListener(listener: StateListener) {
        stateListeners.add(listener)
    }

    override fun areSubtitlesOn(): Boolean = false

    override fun getAdState(): AdState = AdState.Idle()

    /**
     * Casts the player's state and playable to their video types before mapping them to the legacy
     * content state.
     */
    override fun getContentState(): ContentState {
        val player = currentPlayer ?: return ContentState.Idle()
        return stateMapper.toLegacyContentState(
            playerState = player.state as AmaliaVideoPlayerState,
            playable = player.playable as AmaliaVideoPlayable
        )
    }

    /**
     * Generates a new random UUID on every call, so the key differs each time it is asked for.
     */
    override fun getKey(): String = UUID.randomUUID().toString()

    /**
     * Duration comes from the progress state; 0 is returned when there is no player, no progress
     * or no known duration.
     */
    override fun getLength(): Long {
        val player = currentPlayer ?: return 0L
        val progress = player.state.getProgressOrNull()

        return progress?.getDurationOrNull() ?: 0L
    }

    override fun getPlaybackSpeed(): AmaliaPlayerSpeed {
        // Falls back to normal speed 1.0 when no player is set.
        val player = currentPlayer ?: return AmaliaPlayerSpeed(1.0f)
        return player.state.configState.playbackSpeed
    }

    /**
     * Same fallback as getLength, but reading the position.
     */
    override fun getPosition(): Long {
        val player = currentPlayer ?: return 0L
        val progress = player.state.getProgressOrNull()

        return progress?.getPositionOrNull() ?: 0L
    }

    override fun getReleased(): Boolean = currentPlayer == null

    /**
     * Rebuilds the source by mapping the current playable back, rather than returning the object
     * passed to setSource.
     */
    override fun getSrc(): AmaliaMediaSource? = currentPlayer?.playable?.let { mediaMapper.toMediaSource(it) }

    /**
     * A new track manager is created on each call.
     */
    override fun getTrackManager(): TrackManagerDelegate = TrackManagerDelegateModern()
    override fun getType(): PlaybackType? = currentPlayer?.playable?.type

    override fun getVideoFormat(): VideoFormat = VideoFormat()

    override fun hasSubtitleTracks(): Boolean = false

    override fun hasVideoTracks(): Boolean = false

    override fun onControlClicked(control: Control) {
        // Iterates over a copy so a listener can add or remove listeners during the callback
        // without breaking the loop.
        stateListeners.toList().forEach { listener -> listener.onControlClicked(control.toLegacyControl()) }
    }

    override fun onException(exception: Exception) {
        log("Exception occurred in PlayerManagerDelegateModern", exception)
    }

    override fun pause() {
        withPlayer("pause") { it.pause() }
    }

    override fun play() {
        withPlayer("play") { it.play() }
    }

    override fun popLastAdView() = Unit
    override fun popLastTextureView() = Unit

    /**
     * Cancelling pending work after disposal stops a resolution still in flight from installing a
     * new player after release.
     */
    override fun release() {
        currentPlayer?.dispose()
        currentPlayer = null

        scopeSupervisor.cancelChildren(CancellationException("PlayerManagerDelegateModern released"))
        playerReleaseListener?.invoke()
    }

    override fun removeStateListener(listener: StateListener) {
        stateListeners.remove(listener)
    }

    override fun seek(position: Long) {
        withPlayer("seek") { player ->
            player.seek(position)
        }
    }

    /**
     * Unlike play, pause and seek, this call and setVolume are skipped silently, without logging,
     * when no player is set.
     */
    override fun setPlaybackSpeed(speed: AmaliaPlayerSpeed) {
        currentPlayer?.setPlaybackSpeed(speed)
    }

    override fun setPlayerReleaseListener(onRelease: () -> Unit) {
        playerReleaseListener = onRelease
    }

    override fun setSource(source: AmaliaMediaSource, callback: SourceResolverCallback?) {
        // The callback gets the original source and fires only after a player was created from it.
        setMediaSource(source) { callback?.onSourceResolved(source) }
    }

    override fun setVolume(volume: Float) {
        currentPlayer?.setVolume(AmaliaPlayerVolume(volume))
    }

    override fun updateFullscreen(isFullscreen: Boolean) = Unit

    override fun updateTextureView(stackIndex: StackIndex, textureView: TextureView) = Unit

    /**
     * Each create call builds a separate delegate with its own supervisor job and scope, all
     * sharing the same mappers, resolver and dispatcher.
     */
    class Factory(
        private val mediaMapper: CompatMediaMapper,
        private val stateMapper: StateMapper,
        private val mediaIntentResolver: VideoMediaIntentResolver,
        private val mainDispatcher: CoroutineDispatcher
    ) {

        fun create(): PlayerManagerDelegateModern =
            PlayerManagerDelegateModern(
                mediaMapper = mediaMapper,
                stateMapper = stateMapper,
                mediaIntentResolver = mediaIntentResolver,
                mainDispatcher = mainDispatcher
            )
    }
}
