package nl.garnolin.mcdpg.amalia.player.modern.video.state

import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerState

/**
 * Hears each new state of a video player.
 */
public fun interface VideoPlayerStateListener {
    public fun onStateChanged(state: AmaliaVideoPlayerState)
}
