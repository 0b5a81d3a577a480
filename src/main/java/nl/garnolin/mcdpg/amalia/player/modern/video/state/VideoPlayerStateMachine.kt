package nl.garnolin.mcdpg.amalia.player.modern.video.state

import java.util.concurrent.CopyOnWriteArrayList
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerState
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerStateAction

/**
 * Holds one video player's state: each action goes through the reducer, and every listener hears
 * each state that differs from the one before.
 */
public class VideoPlayerStateMachine internal constructor(
    playable: AmaliaVideoPlayable,
    private val reducer: VideoPlayerStateReducer,
) {
    private val listeners = CopyOnWriteArrayList<VideoPlayerStateListener>()

    public var state: AmaliaVideoPlayerState = AmaliaVideoPlayerState.default(playable)
        private set

    public fun addStateListener(listener: VideoPlayerStateListener) {
        listeners += listener
        listener.onStateChanged(state)
    }

    public fun removeStateListener(listener: VideoPlayerStateListener) {
        listeners -= listener
    }

    public fun onAction(action: AmaliaVideoPlayerStateAction) {
        val newState = reducer.reduce(state, action)
        if (newState != state) {
            state = newState
            listeners.forEach { listener -> listener.onStateChanged(newState) }
        }
    }

    /**
     * Reports the player released, then lets go of every listener.
     */
    public fun dispose() {
        onAction(AmaliaVideoPlayerStateAction.Release)
        listeners.clear()
    }

    public class Factory(private val reducer: VideoPlayerStateReducer) {
        public fun create(playable: AmaliaVideoPlayable): VideoPlayerStateMachine = VideoPlayerStateMachine(playable, reducer)
    }
}
