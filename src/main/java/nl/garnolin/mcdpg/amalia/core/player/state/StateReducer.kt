/*
 * Turns player, fetch and UI events into new ContentState values on the shared StateMachine, and
 * writes progress and video size to it directly. Most handlers copy the current state (through
 * clone or a ContentState subtype's from), change a few fields and pass the result to emitState.
 * emitState writes the new state only when it differs from the current one or when the caller
 * forces it. A stored lastError overrides every later playback-state change until clearError runs.
 * After release, every handler that checks isReleased does nothing.
 */
package nl.garnolin.mcdpg.amalia.core.player.state

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import nl.garnolin.mcdpg.amalia.model.Ad
import nl.garnolin.mcdpg.amalia.core.core.model.Clip
import nl.garnolin.mcdpg.amalia.core.core.model.MyChannelsPodcastEpisode
import nl.garnolin.mcdpg.amalia.model.ProductionInfo
import nl.garnolin.mcdpg.amalia.core.data.api.call.ResultWrapper
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.core.ext.log
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.state.VideoFormat

class StateReducer(
    val stateMachine: StateMachine
) {

    /**
     * Every state write goes through here. Nothing is written after release, and a state equal to
     * the current one is skipped unless force is set, so repeated identical events cause no
     * assignment to stateMachine.state.
     */
    private fun emitState(state: ContentState, force: Boolean = false) {
        if (isReleased) return
        if (stateMachine.state != state || force) {
            stateMachine.state = state
        }
    }

    //region StateReducer - State

    var isReleased: Boolean = false
    /**
     * The error is sticky. While it is non-null, onContentStateChanged builds an Error state
     * whatever the player reports, and only clearError resets it.
     */
    var lastError: AmaliaException? = null

    /**
     * Receives every non-null ExoPlaybackException passed to onPlayerError.
     */
    var playerErrorReducer: PlayerErrorReducer = PlayerErrorReducer(this)

    fun clearError() {
        lastError = null
    }

    /**
     * Stores the error, then forces an Error state built from the current one, so the same error
     * is written again even when the state already equals it.
     */
    fun onAmaliaException(amaliaException: AmaliaException) {
        if (isReleased) return
        lastError = amaliaException
        ContentState.Error.from(stateMachine.state, amaliaException).apply {
            error = amaliaException
        }.also { emitState(it, true) }
    }

    /**
     * Maps ExoPlayer's playbackState to a ContentState subtype derived from the current state.
     * isPlaying follows playWhenReady only for buffering and ready. For example,
     * playWhenReady=false with STATE_READY gives Ready with isPlaying false and isPrepared true,
     * which is a prepared but paused player.
     */
    fun onContentStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (isReleased) return
        var state = stateMachine.state.clone()

        // let returns Unit, which is never null, so when lastError exists the when below is
        // skipped entirely and the Error state wins.
        lastError?.let {
            state = ContentState.Error.from(stateMachine.state, it).apply {
                ui.isPip = false
                isPlaying = false
                isPrepared = false
            }
            return@let
        } ?: when (playbackState) {
            Player.STATE_BUFFERING -> {
                state = ContentState.Buffering.from(stateMachine.state).apply {
                    isPlaying = playWhenReady
                }
            }
            Player.STATE_READY -> {
                state = ContentState.Ready.from(stateMachine.state).apply {
                    isPlaying = playWhenReady
                    isPrepared = true
                }
            }
            Player.STATE_ENDED -> {
                state = ContentState.Completed.from(stateMachine.state).apply {
                    ui.isPip = false
                    isPlaying = false
                }
            }
            Player.STATE_IDLE -> {
                state = ContentState.Idle.from(stateMachine.state).apply {
                    ui.isPip = false
                    isPlaying = false
                    isPrepared = false
                }
            }
            else -> {
                // Unknown playback state: keep the copied current state
            }
        }

        log("exo state: $state")
        // This call is not forced, so an unchanged result leaves stateMachine.state untouched.
        emitState(state)
    }

    /**
     * Null errors are ignored. This method has no isReleased check, so release does not stop
     * delegation to playerErrorReducer.
     */
    fun onPlayerError(error: ExoPlaybackException?) {
        if (error != null) {
            playerErrorReducer.handlePlayerError(error)
        }
    }

    fun release() {
        isReleased = true
    }

    //endregion

    //region StateReducer - AmaliaMediaSource

    fun onFetchAdTagResult(result: ResultWrapper<Ad.Target>) {
        if (isReleased) return
        // Each onFetch...Result handler works the same way: only a success moves to Idle with
        // isPlaying false, and any other result leaves the state as it is.
        if (result is ResultWrapper.Success) {
            ContentState.Idle.from(stateMachine.state).apply {
                isPlaying = false
            }.also { emitState(it) }
        }
    }

    fun onFetchOmnyClipResult(result: ResultWrapper<Clip>) {
        if (isReleased) return
        if (result is ResultWrapper.Success) {
            ContentState.Idle.from(stateMachine.state).apply {
                isPlaying = false
            }.also { emitState(it) }
        }
    }

    fun onFetchPodcastEpisodeResult(result: ResultWrapper<MyChannelsPodcastEpisode>) {
        if (isReleased) return
        if (result is ResultWrapper.Success) {
            ContentState.Idle.from(stateMachine.state).apply {
                isPlaying = false
            }.also { emitState(it) }
        }
    }

    fun onPodcastEpisodeAvailable(
        podcastEpisode: MyChannelsPodcastEpisode,
        isDebugMode: Boolean,
        isTempMode: Boolean
    ) { }

    fun onFetchProductionResult(result: ResultWrapper<ProductionInfo>) {
        if (isReleased) return
        if (result is ResultWrapper.Success) {
            ContentState.Idle.from(stateMachine.state).apply {
                isPlaying = false
            }.also { emitState(it) }
        }
    }

    fun onProductionInfoAvailable(
        productionInfo: ProductionInfo,
        isDebugMode: Boolean,
        isTempMode: Boolean
    ) { }

    fun onStartFetchAdTag() {
        if (isReleased) return
        // Each onStartFetch handler moves to Fetching with isPlaying false, whatever the state was
        // before.
        ContentState.Fetching.from(stateMachine.state).apply {
            isPlaying = false
        }.also { emitState(it) }
    }

    fun onStartFetchOmnyClip() {
        if (isReleased) return
        ContentState.Fetching.from(stateMachine.state).apply {
            isPlaying = false
        }.also { emitState(it) }
    }

    fun onStartFetchPodcastEpisode() {
        if (isReleased) return
        ContentState.Fetching.from(stateMachine.state).apply {
            isPlaying = false
        }.also { emitState(it) }
    }

    fun onStartFetchProduction() {
        if (isReleased) return
        ContentState.Fetching.from(stateMachine.state).apply {
            isPlaying = false
        }.also { emitState(it) }
    }

    fun updateSource(
        playerKey: String,
        source: AmaliaMediaSource?
    ) {
        if (isReleased) return
        // Forced, so the new source and key are written even when the clone compares equal to the
        // current state.
        stateMachine.state.clone().apply {
            this.mediaSource = source
            this.playerKey = playerKey
        }.also { emitState(it, true) }
    }

    //endregion

    //region StateReducer - Player

    fun onProgress() {
        if (isReleased) return
        // Writes stateMachine.progress rather than the state, with no equality check, so each call
        // replaces it.
        stateMachine.playerManager.let { manager ->
            val position = manager.position
            val length = manager.length
            val bufferedProgress = manager.bufferedProgress
            stateMachine.progress = Progress().apply {
                type = "Content"
                this.position = position
                duration = length
                // This is a floating-point ratio: position 30000 with length 120000 gives 0.25. A
                // zero length yields NaN or infinity instead of an exception.
                progress = position.toFloat() / length
                this.bufferedProgress = bufferedProgress
            }
        }
    }

    fun onVideoSizeChanged(width: Int, height: Int) {
        if (isReleased) return
        // Each call replaces videoFormat with a new object, even when the size has not changed.
        stateMachine.videoFormat = VideoFormat().apply {
            this.width = width
            this.height = height
        }
    }

    //endregion

    //region StateReducer - UI

    fun updateUiState(update: UIState.() -> Unit) {
        if (isReleased) return
        val state = stateMachine.state.clone()
        // Hash of the current ui, taken before the update. UIState.hashCode is distinct for each
        // of its 32 flag combinations, so comparing hashes detects any change to the flags.
        val hash = stateMachine.state.ui.hashCode()
        // The update runs on a fresh UIState filled by copy, so it cannot mutate the ui object
        // held by the current state.
        state.ui = UIState().apply { copy(state.ui) }.apply(update)
        // An update that only sets flags to their existing values emits nothing.
        if (state.ui.hashCode() != hash) {
            emitState(state)
        }
    }

    //endregion

    //region StateReducer - Volume

    fun updateVolume(volume: Float) {
        if (isReleased) return
        stateMachine.state.clone().apply {
            // Muted only at exactly 0f: 0.5f gives isMuted false and 0f gives true. Both values
            // are mirrored into adState.
            this.isMuted = volume == 0f
            this.volume = volume
            this.adState.isMuted = this.isMuted
            this.adState.volume = this.volume
        }.also { emitState(it) }
    }

    //endregion
}
