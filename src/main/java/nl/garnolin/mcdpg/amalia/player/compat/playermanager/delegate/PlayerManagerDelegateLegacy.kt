package nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate

import android.view.TextureView
import android.view.ViewGroup
import nl.garnolin.mcdpg.amalia.model.Control
import nl.garnolin.mcdpg.amalia.player.common.playbackspeed.AmaliaPlayerSpeed
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.common.stack.StackIndex
import nl.garnolin.mcdpg.amalia.player.compat.trackmanager.TrackManagerDelegate
import nl.garnolin.mcdpg.amalia.player.compat.trackmanager.TrackManagerDelegateLegacy
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.resolve.SourceResolverCallback
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.state.listener.StateListener
import nl.garnolin.mcdpg.amalia.player.legacy.state.model.AdState
import nl.garnolin.mcdpg.amalia.player.legacy.state.model.ContentState
import nl.garnolin.mcdpg.amalia.player.legacy.state.model.VideoFormat

/**
 * The compat player on the legacy engine: every call goes to the legacy [playerManager].
 */
internal class PlayerManagerDelegateLegacy(
    val playerManager: PlayerManagerLegacy
) : PlayerManagerDelegate {
    override fun addAdView(index: StackIndex, viewGroup: ViewGroup) = playerManager.addAdView(index, viewGroup)

    override fun addStateListener(listener: StateListener) = playerManager.addStateListener(listener)

    override fun removeStateListener(listener: StateListener) = playerManager.removeStateListener(listener)

    override fun areSubtitlesOn(): Boolean = playerManager.areSubtitlesOn()

    override fun getAdState(): AdState = playerManager.adState

    override fun getContentState(): ContentState = playerManager.contentState

    override fun getKey(): String = playerManager.key

    override fun getLength(): Long = playerManager.length

    override fun getPlaybackSpeed(): AmaliaPlayerSpeed = playerManager.playbackSpeed

    override fun getPosition(): Long = playerManager.position

    override fun getReleased(): Boolean = playerManager.released

    override fun getSrc(): AmaliaMediaSource? = playerManager.src

    override fun getTrackManager(): TrackManagerDelegate = TrackManagerDelegateLegacy(playerManager.trackManager)

    override fun getType(): PlaybackType? = playerManager.type

    override fun getVideoFormat(): VideoFormat = playerManager.videoFormat

    override fun hasSubtitleTracks(): Boolean = playerManager.hasSubtitleTracks()

    override fun hasVideoTracks(): Boolean = playerManager.hasVideoTracks()

    override fun onControlClicked(control: Control) = playerManager.onControlClicked(control)

    override fun onException(exception: Exception) = playerManager.onException(exception)

    override fun pause() = playerManager.pause()

    override fun play() = playerManager.play()

    override fun popLastAdView() = playerManager.popLastAdView()

    override fun popLastTextureView() = playerManager.popLastTextureView()

    override fun release() = playerManager.release()

    override fun seek(position: Long) = playerManager.seek(position)

    override fun setPlaybackSpeed(speed: AmaliaPlayerSpeed) = playerManager.setPlaybackSpeed(speed)

    override fun setPlayerReleaseListener(onRelease: () -> Unit) = playerManager.setPlayerReleaseListener(onRelease)

    override fun setSource(source: AmaliaMediaSource, callback: SourceResolverCallback?) = playerManager.setSource(source, callback)

    override fun setVolume(volume: Float) = playerManager.setVolume(volume)

    override fun updateFullscreen(isFullscreen: Boolean) = playerManager.updateFullscreen(isFullscreen)

    override fun updateTextureView(stackIndex: StackIndex, textureView: TextureView) =
        playerManager.updateTextureView(stackIndex, textureView)

    /**
     * Makes a compat player on a new legacy player manager.
     */
    class Factory(
        private val playerManagerFactory: PlayerManagerLegacy.Factory
    ) {
        fun create(key: String, type: PlaybackType): PlayerManagerDelegateLegacy =
            PlayerManagerDelegateLegacy(playerManagerFactory.create(key, type))
    }
}
