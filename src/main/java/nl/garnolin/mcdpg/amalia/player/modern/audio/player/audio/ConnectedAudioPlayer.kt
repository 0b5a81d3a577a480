/*
 * Binds one playable to a state machine taken from the pool and forwards control calls to it. Each
 * action is first applied to the state machine. It reaches the shared media player only when this
 * controller currently owns that player; otherwise it is just logged as queued. Listeners added
 * here are recorded so dispose can detach them and send each one a final Released state. Once
 * disposed, the state machine reference is null and every public method returns early.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import nl.garnolin.mcdpg.amalia.player.common.playbackspeed.AmaliaPlayerSpeed
import nl.garnolin.mcdpg.amalia.player.common.volume.AmaliaPlayerVolume
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayerStartPosition
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.playablecontroller.PlayableMediaController
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.statemachine.AmaliaAudioPlayerStateMachinePool
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.AmaliaAudioPlayerStateListener
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.AmaliaAudioPlayerStateMachine
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerStateAction
import nl.garnolin.mcdpg.amalia.util.platform.logging.LogLevel
import nl.garnolin.mcdpg.amalia.util.platform.logging.log

internal class ConnectedAudioPlayer(
    playable: AmaliaAudioPlayable,
    private val mediaController: PlayableMediaController,
    private val stateMachinePool: AmaliaAudioPlayerStateMachinePool,
    private val mainDispatcher: CoroutineDispatcher,
) {
    /**
     * Created on the main dispatcher; in this class it is only cancelled, in dispose.
     */
    private val coroutineScope = CoroutineScope(mainDispatcher)

    /**
     * Nullable so that dispose can mark the player as finished; every method checks it first.
     */
    private var stateMachine: AmaliaAudioPlayerStateMachine? = stateMachinePool.getOrCreateStateMachine(playable)

    /**
     * Only these listeners are detached in dispose, leaving any others on the state machine
     * untouched.
     */
    private val addedStateListeners = mutableListOf<AmaliaAudioPlayerStateListener>()

    fun play(startPosition: AmaliaAudioPlayerStartPosition) {
        val stateMachine = this.stateMachine ?: return
        // Set before the state is read and passed to the controller below.
        stateMachine.startPosition = startPosition

        mediaController.play(stateMachine.state)
    }

    fun pause() = runAction(AmaliaAudioPlayerStateAction.Pause) { player -> player.pause() }

    fun stop() = runAction(AmaliaAudioPlayerStateAction.Stop) { player -> player.stop() }

    fun addStateListener(listener: AmaliaAudioPlayerStateListener) {
        val stateMachine = this.stateMachine ?: return

        addedStateListeners += listener
        stateMachine.addStateListener(listener)
    }

    fun seek(positionMillis: Long) {
        runAction(AmaliaAudioPlayerStateAction.Seek(positionMillis)) { player -> player.seekTo(positionMillis) }
    }

    fun setPlaybackSpeed(speed: AmaliaPlayerSpeed) {
        runAction(AmaliaAudioPlayerStateAction.SetPlaybackSpeed(speed)) { player -> player.setPlaybackSpeed(speed) }
    }

    fun setVolume(volume: AmaliaPlayerVolume) {
        runAction(AmaliaAudioPlayerStateAction.SetVolume(volume)) { player -> player.setVolume(volume) }
    }

    fun dispose() {
        // A second dispose call returns here, because the first one set the state machine to null.
        val stateMachine = this.stateMachine ?: return
        coroutineScope.cancel("Player disposed")

        // Copies the last known state and replaces only the playback state, so listeners see the
        // final fields together with Released.
        val releasedState = stateMachine.state.copy(playbackState = AmaliaAudioPlayerPlaybackState.Inactive.Released())

        // Each listener is removed first and then told about the release exactly once.
        addedStateListeners.forEach { listener ->
            this.stateMachine?.removeStateListener(listener)
            listener.onStateChange(releasedState)
        }
        addedStateListeners.clear()

        this.stateMachine = null
    }

    /**
     * The state machine always receives the action, even when the player is not owned. For
     * example, seek(5000) without ownership records Seek(5000) in the state machine but leaves the
     * shared player where it is.
     */
    private fun runAction(action: AmaliaAudioPlayerStateAction, updatePlayer: (PlayableMediaController) -> Unit) {
        val stateMachine = this.stateMachine ?: return

        stateMachine.onAction(action)

        if (mediaController.ownsSharedPlayer()) {
            log("Owns player! Running action immediately: $action", LogLevel.INFO)

            updatePlayer(mediaController)
        } else {
            log("Does not currently own player! Action has been queued: $action", LogLevel.INFO)
        }
    }
}
