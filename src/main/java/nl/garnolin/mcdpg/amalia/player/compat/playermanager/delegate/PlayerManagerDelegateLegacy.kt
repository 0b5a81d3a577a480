package nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate

import android.view.TextureView
import android.view.ViewGroup
import nl.garnolin.mcdpg.amalia.model.Control
import nl.garnolin.mcdpg.amalia.player.compat.mapper.toLegacyControl
import nl.garnolin.mcdpg.amalia.player.common.playbackspeed.AmaliaPlayerSpeed
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.common.stack.StackIndex
import nl.garnolin.mcdpg.amalia.player.compat.trackmanager.TrackManagerDelegate
import nl.garnolin.mcdpg.amalia.player.compat.trackmanager.TrackManagerDelegateModern
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.resolve.SourceResolverCallback
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.ArticleAudioMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.MyChannelsPodcastMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.RadioMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.VideoAmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.state.listener.StateListener
import nl.garnolin.mcdpg.amalia.player.legacy.state.model.AdState
import nl.garnolin.mcdpg.amalia.player.legacy.state.model.ContentState
import nl.garnolin.mcdpg.amalia.player.legacy.state.model.VideoFormat
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

/**
 * The compat player on the legacy engine: calls go to the legacy [playerManager]; what that engine
 * lacks (ad view and texture view stacks, track choice, playback speed) is a no-op or its default.
 */
internal class PlayerManagerDelegateLegacy(
    val playerManager: PlayerManagerLegacy
) : PlayerManagerDelegate {
    private var playerReleaseListener: (() -> Unit)? = null

    /**
     * The legacy engine draws its ads in the player's own ad container; it keeps no stack of ad views.
     */
    override fun addAdView(index: StackIndex, viewGroup: ViewGroup) = Unit

    override fun addStateListener(listener: StateListener) = playerManager.addStateListener(listener)

    override fun removeStateListener(listener: StateListener) = playerManager.removeStateListener(listener)

    override fun areSubtitlesOn(): Boolean = false

    override fun getAdState(): AdState = playerManager.adState

    override fun getContentState(): ContentState = playerManager.contentState

    override fun getKey(): String = playerManager.key

    override fun getLength(): Long = playerManager.length

    override fun getPlaybackSpeed(): AmaliaPlayerSpeed = AmaliaPlayerSpeed(1.0f)

    override fun getPosition(): Long = playerManager.position

    override fun getReleased(): Boolean = playerManager.released

    override fun getSrc(): AmaliaMediaSource? = playerManager.src

    override fun getTrackManager(): TrackManagerDelegate = TrackManagerDelegateModern()

    /**
     * Told by the source: a video source plays as Video, an audio source as its kind of audio.
     */
    override fun getType(): PlaybackType? = when (playerManager.src) {
        is VideoAmaliaMediaSource -> PlaybackType.Video
        is RadioMediaSource -> PlaybackType.Audio.Radio
        is MyChannelsPodcastMediaSource -> PlaybackType.Audio.Podcast
        is ArticleAudioMediaSource -> PlaybackType.Audio.Article
        else -> null
    }

    override fun getVideoFormat(): VideoFormat = playerManager.stateMachine.videoFormat

    override fun hasSubtitleTracks(): Boolean = false

    override fun hasVideoTracks(): Boolean = false

    override fun onControlClicked(control: Control) = playerManager.stateMachine.onControlClicked(control.toLegacyControl())

    override fun onException(exception: Exception) {
        log("Exception occurred in PlayerManagerDelegateLegacy", exception)
    }

    override fun pause() = playerManager.pause()

    override fun play() = playerManager.play()

    override fun popLastAdView() = Unit

    override fun popLastTextureView() = playerManager.setTextureView(null)

    override fun release() {
        playerManager.release()
        playerReleaseListener?.invoke()
    }

    override fun seek(position: Long) = playerManager.seek(position)

    /**
     * The legacy engine plays at normal speed only.
     */
    override fun setPlaybackSpeed(speed: AmaliaPlayerSpeed) = Unit

    override fun setPlayerReleaseListener(onRelease: () -> Unit) {
        playerReleaseListener = onRelease
    }

    /**
     * The legacy engine prepares the source itself; the callback hears of it once it is set.
     */
    override fun setSource(source: AmaliaMediaSource, callback: SourceResolverCallback?) {
        playerManager.setSource(source, true)
        callback?.onSourceResolved(source)
    }

    override fun setVolume(volume: Float) = playerManager.setVolume(volume, false)

    override fun updateFullscreen(isFullscreen: Boolean) = playerManager.setFullscreen(isFullscreen)

    override fun updateTextureView(stackIndex: StackIndex, textureView: TextureView) =
        playerManager.setTextureView(textureView)

    /**
     * Makes a compat player on the legacy pool's player under [key].
     */
    class Factory(
        private val playerManagerFactory: PlayerManagerLegacy.Factory
    ) {
        fun create(key: String): PlayerManagerDelegateLegacy =
            PlayerManagerDelegateLegacy(playerManagerFactory.create(key, PlaybackType.Video))
    }
}
