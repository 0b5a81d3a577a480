package nl.garnolin.mcdpg.video.ui.rn.video

import com.facebook.react.bridge.ReactContext
import nl.garnolin.mcdpg.amalia.core.core.model.Control
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.core.player.state.AdState
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.core.player.state.Progress
import nl.garnolin.mcdpg.amalia.core.player.state.UIState
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy as PlayerManagerPool
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource as MediaSource
import nl.garnolin.mcdpg.amalia.player.state.VideoFormat
import nl.garnolin.mcdpg.amalia.video.ui.view.combined.ControlledVideoView
import nl.garnolin.mcdpg.video.ui.rn.events.VideoEvents

/**
 * The legacy video player view as React Native shows it ("RNMCDPGVideo", and the preview and ad
 * views "RNMCDPGPreview" and "RNMCDPGAd"): the player key and the source arrive as separate props,
 * in either order, and the view takes the source once it knows both. The preview and ad views set
 * the key directly ([playerKey]), the video view stages it ([setPendingPlayerKey]). It sends the
 * player's states to JavaScript as [VideoEvents].
 */
class RnVideoView(private val reactContext: ReactContext) : ControlledVideoView(reactContext) {

    private var pendingPlayerKey: String? = null
    private var pendingSource: MediaSource? = null

    /** The id that the preview's manager gives each preview view it makes. */
    var uuid: String? = null

    fun setPendingPlayerKey(playerKey: String) {
        pendingPlayerKey = playerKey
        applyPending()
    }

    fun setPendingSource(source: MediaSource) {
        pendingSource = source
        applyPending()
    }

    /** Binding to a key set directly takes the source that waited for it. */
    override fun bind() {
        super.bind()
        applyPending()
    }

    private fun applyPending() {
        val key = pendingPlayerKey ?: playerKey.takeIf { it.isNotEmpty() } ?: return
        val source = pendingSource ?: return
        if (playerKey != key) playerKey = key
        this.source = source
    }

    /**
     * React dropped the view: it stops following the player, and releases it unless the player
     * went on full screen (the full-screen screen plays on under the same key).
     */
    fun onDropInstance() {
        val playerManager = playerManager
        playerManager.removeStateListener(this)
        playerManager.removeStateListener(controls)
        if (!playerManager.uiState.isFullscreen) PlayerManagerPool.release(playerManager)
    }

    override fun onStateChanged(state: ContentState) = VideoEvents.stateChanged(reactContext, id, state)

    override fun onUiStateChanged(uiState: UIState) = VideoEvents.uiStateChanged(reactContext, id, uiState)

    override fun onAdStateChanged(adState: AdState) = VideoEvents.adStateChanged(reactContext, id, adState)

    override fun onProgressChanged(progress: Progress) = VideoEvents.progressChanged(reactContext, id, progress)

    override fun onAdProgressChanged(progress: Progress) = VideoEvents.adProgressChanged(reactContext, id, progress)

    override fun onControlClicked(control: Control) = VideoEvents.controlClicked(reactContext, id, control)

    override fun onError(amaliaException: AmaliaException) = VideoEvents.error(reactContext, id, amaliaException)

    override fun onVideoFormatChanged(videoFormat: VideoFormat) {
        super.onVideoFormatChanged(videoFormat)
        VideoEvents.videoFormatChanged(reactContext, id, videoFormat)
    }
}
