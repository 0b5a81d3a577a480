/*
 * Coordinates playback for one key by combining an AmaliaPlayer for content, an AdPlayerManager
 * for ads and a StateMachine that StateMachinePool looks up for this instance. play() goes through
 * the pool, then either lets the ad manager decide or starts content directly. playContent()
 * builds a new player when there is none or the state is Idle or Error, and otherwise only resumes
 * the existing one. The source, player, texture view and persisted volume are shared state that
 * each rebuild reapplies. Teardown runs through PlayerManagerPoolLegacy.release, and
 * internalRelease clears everything and hands the state machine back to its pool.
 */
package nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player

import android.os.Handler
import android.os.Looper
import android.view.TextureView
import nl.garnolin.mcdpg.amalia.core.player.IPlayerManager
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min
import nl.garnolin.mcdpg.amalia.ads.AdPlayerManager
import nl.garnolin.mcdpg.amalia.model.Ad
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AdMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.MyChannelsMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.UrlMediaSource
import nl.garnolin.mcdpg.amalia.core.player.exo.AmaliaPlayer
import nl.garnolin.mcdpg.amalia.core.player.playbackoptions.PlaybackOptionsHandler
import nl.garnolin.mcdpg.amalia.core.player.preparer.SourcePreperationHandler
import nl.garnolin.mcdpg.amalia.core.player.session.PlayerManagerSessionService
import nl.garnolin.mcdpg.amalia.core.player.state.AdState
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.core.player.state.StateMachine
import nl.garnolin.mcdpg.amalia.core.player.state.UIState
import nl.garnolin.mcdpg.amalia.core.ui.IVideoViewContainer
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.state.StateMachinePool

/**
 * Manages the state of a player
 */

class PlayerManagerLegacy(
    override val key: String
) : IPlayerManager {
    /**
     * Every assignment is forwarded to the state machine under this key, including the null that
     * internalRelease sets.
     */
    var src: AmaliaMediaSource? = null
        set(value) {
            field = value
            stateMachine.updateSource(key, value)
        }

    /**
     * Looked up from StateMachinePool on every access rather than stored in a field.
     */
    val stateMachine: StateMachine
        get() = StateMachinePool.getStateMachine(this)

    /**
     * Each assignment is also reported to the pool. playContent sets it to the current wall-clock
     * time in milliseconds.
     */
    var timeLastUsed: Long = -1L
        set(value) {
            field = value
            PlayerManagerPoolLegacy.updateTimeLastUsed(value)
        }

    /**
     * Whether the manager plays audio or video, as its maker asked for.
     */
    var type: PlaybackType? = null

    /**
     * Asked before each autoplay of the source; a false answer keeps the player paused.
     */
    var preAutoPlayCheck: (suspend (PlayerManagerLegacy) -> Boolean)? = null

    var scenario: PlayerManagerPoolLegacy.Scenario = PlayerManagerPoolLegacy.Scenario.CREATE_NEW_PLAYER
    var released: Boolean = false

    /**
     * Player instance
     */
    override var player: AmaliaPlayer? = null

    /**
     * Attached textureView to player
     */
    var textureView: WeakReference<TextureView>? = null
        set(value) {
            // Re-attaches the view to the current player, if there is one. When there is no
            // player, playContent applies the stored view later, once it builds a player.
            field = value
            setTextureView(value?.get())
        }

    /**
     * Boolean to check if PlayerManagerLegacy has been launched for the first time
     */
    var isFresh: Boolean = true

    /**
     *  Initialization of AdPlayerManager and handlers
     */
    val adPlayerManager: AdPlayerManager = AdPlayerManager(this)
    val playbackOptionsHandler: PlaybackOptionsHandler = PlaybackOptionsHandler(this)
    val sourcePreperationHandler: SourcePreperationHandler = SourcePreperationHandler(this)

    /**
     * Constants
     */
    /**
     * Makes the player managers, each the pool's manager under its key.
     */
    class Factory {
        // The type is overwritten on every call, even when the pool returns a manager that already
        // existed for that key.
        fun create(key: String, type: PlaybackType): PlayerManagerLegacy =
            PlayerManagerPoolLegacy.getPlayer(this, key).also { it.type = type }
    }

    companion object {
        private const val VOLUME_ON = 1F
        private const val VOLUME_OFF = 0F
    }

    /**
     * Pending volume to play with
     */
    private var pendingVolume: Float = VOLUME_ON

    /*
       State and listeners
     */
    override fun addStateListener(listener: StateMachine.StateListener) {
        // A non-empty key on an unreleased manager registers the listener. An empty key releases
        // this manager from the pool instead. A released manager with a non-empty key does
        // nothing.
        if (key.isNotEmpty() && !released)
            stateMachine.addStateListener(listener)
        else if (key.isEmpty())
            PlayerManagerPoolLegacy.release(this)
    }

    override fun removeStateListener(listener: StateMachine.StateListener) {
        // Returns early when the manager is released or the key is empty, so in those cases no
        // listener is removed and no release happens.
        if (!verifyValidPlayerManager())
            return

        if (key.isNotEmpty() && !released)
            stateMachine.removeStateListener(listener)
        else if (key.isEmpty())
            PlayerManagerPoolLegacy.release(this)
    }

    fun onAppEnteredBackground() {
        stateMachine.onAppEnteredBackground()
        // Going to the background pauses both ads and content, but going to the foreground only
        // notifies the state machine and does not resume playback.
        pause()
    }

    fun onAppEnteredForeground() {
        stateMachine.onAppEnteredForeground()
    }

    override val contentState: ContentState
        get() = stateMachine.state

    override val adState: AdState
        get() = stateMachine.adState

    override val previousState: ContentState
        get() = stateMachine.previousState

    override val uiState: UIState
        get() = contentState.ui

    /**
     * The ad tag of an ad source, played by the ad player before the content.
     */
    var adTag: Ad?
        get() = adPlayerManager.ad
        set(value) {
            adPlayerManager.ad = value
        }


    /*
       Playback controls
     */
    override fun play() {
        // Runs before any ad or content starts for this manager.
        PlayerManagerPoolLegacy.stopOthers(this)

        // While ads are still possible, the ad manager decides what plays. Otherwise content
        // starts directly.
        if (!adPlayerManager.adUnavailable) playAdOrContent()
        else {
            playContent()
        }
    }

    fun playAdOrContent() {
        adPlayerManager.maybePlay()
    }

    fun playContent() {
        // Does nothing while the source is an AdMediaSource. pauseContent applies the same guard.
        if (!isContentAvailable())
            return

        timeLastUsed = System.currentTimeMillis()

        // On a rebuild, the steps run in this order: release the old player, create a new one,
        // start the session service, attach the view, give the player to the state machine,
        // prepare the source, then apply the volume.
        if (contentState is ContentState.Idle || contentState is ContentState.Error || player == null) {
            player?.release()
            player = AmaliaPlayer(this)
            startSessionService()
            setTextureView(this.textureView?.get())
            stateMachine.amaliaPlayer = player
            player?.prepare(src)
            // Only a persisted volume survives a rebuild. For example, setVolume(0.2f, false)
            // followed by a rebuild plays at the last persisted value, which is 1.0 if none was
            // ever persisted.
            player?.volume = pendingVolume
        } else {
            player?.setPlaybackState(true)
        }

        isFresh = false
    }

    fun isContentAvailable(): Boolean {
        return src !is AdMediaSource
    }

    override fun pause() {
        pauseAdOrContent()
    }

    fun pauseAdOrContent() {
        adPlayerManager.pause()
    }

    fun pauseContent() {
        if (!isContentAvailable())
            return

        player?.setPlaybackState(false)
    }

    override fun toggle() {
        // Chooses the action from the content state alone, not from the ad state.
        if (contentState.isPlaying) pause()
        else play()
    }

    override fun stop() {
        adPlayerManager.stop()
        player?.stopPlayback()
    }

    override fun setSource(source: AmaliaMediaSource, replace: Boolean) {
        sourcePreperationHandler.setSource(source, replace)
    }

    override fun setTextureView(view: TextureView?) {
        player?.textureView = view
    }

    override fun setVolume(volume: Float, persist: Boolean) {
        // The current player and the ad player always receive the new volume. Only a persisted
        // volume also updates the state machine and pendingVolume.
        if (persist) {
            stateMachine.updateVolume(volume)
            pendingVolume = volume
        }
        player?.volume = volume
        adPlayerManager.setVolume(volume)
    }

    override fun setMuted(muted: Boolean) {
        // Unmuting restores full volume (1.0), not whatever volume was set before muting.
        val volume = if (muted) VOLUME_OFF else VOLUME_ON
        setVolume(volume)
    }

    override fun setFullscreen(fullscreen: Boolean) {
        stateMachine.updateFullscreen(fullscreen)
    }

    override fun setPip(pip: Boolean) {
        stateMachine.updatePip(pip)
    }

    override fun setMinified(minified: Boolean) {
        stateMachine.updateMinified(minified)
        adPlayerManager.setMinified(minified)
    }

    /**
     * Releases this manager through [PlayerManagerPoolLegacy].
     */
    override fun release() {
        PlayerManagerPoolLegacy.release(this)
    }

    override fun seek(position: Long) {
        player?.seekTo(position)
    }

    override val length: Long
        get() = player?.length ?: 0L

    /**
     * With no player, this reports VOLUME_ON rather than pendingVolume.
     */
    override val volume: Float
        get() = player?.volume ?: VOLUME_ON

    override val position: Long
        get() = player?.position ?: 0L

    /**
     * Derived from the progress fraction. For example, a progress of 0.25 with a length of 120000
     * gives 30000.
     */
    override val bufferedPosition: Long
        get() = (bufferedProgress * length).toLong()

    override val bufferedProgress: Float
        get() = player?.bufferedProgress ?: 0F

    fun rewind(millis: Long) {
        // Clamps at zero. For example, a position of 5000 rewound by 10000 seeks to 0.
        seek(max(0L, position - millis))
    }

    fun forward(millis: Long) {
        // With a known length, the target is capped one second before the end. For example, length
        // 60000, position 55000 and forward 10000 give min(59000, 65000) = 59000. A length of 0
        // means there is no cap.
        val newPosition = if (length > 0) max(0L, min(length - 1000, position + millis)) else position + millis
        seek(newPosition)
    }

    fun retry() {
        // Dropping the player makes the next playContent rebuild it, because player is null. Only
        // MyChannels and URL sources are set again, and a MyChannels source is reset first.
        stateMachine.stateReducer.clearError()
        player?.release()
        player = null
        val source = src
        when (source) {
            is MyChannelsMediaSource -> {
                source.reset()
                setSource(source)
            }
            is UrlMediaSource -> {
                setSource(source)
            }
            else -> {}
        }
    }

    fun internalRelease() {
        // Stops playback before the player is released. Because the player is already null when
        // textureView is cleared, that setter attaches nothing. src is set to null before the
        // state machine goes back to its pool.
        this.stop()
        this.released = true
        this.player?.release()
        this.player = null
        this.adPlayerManager.release()
        this.textureView = null
        this.src = null
        StateMachinePool.release(this)
    }

    fun getMainHandler(): Handler {
        // Creates a new Handler bound to the main looper on every call.
        return Handler(Looper.getMainLooper())
    }

    fun isBoundTo(videoContainer: IVideoViewContainer): Boolean =
        videoContainer.videoLayer.hashCode() == player?.textureView?.hashCode()

    override fun toString(): String {
        val exo = player
        // The identity hash tells apart instances that share the same key.
        return "PlayerManagerLegacy(key: '$key' isRelease: $released exo: $exo hash: ${System.identityHashCode(this)})"
    }

    /*
       Utils
     */
    private fun startSessionService() {
        val controlOptions = src?.controlOptions
        // Called only while a player is being built, and only when the source's control options
        // enable notifications.
        if (controlOptions != null && controlOptions.notificationEnabled) {
            PlayerManagerSessionService.start(key)
        }
    }

    private fun verifyValidPlayerManager(): Boolean {
        // An empty key counts as invalid, just like a released manager.
        return !released && key != ""
    }
}
