package nl.garnolin.mcdpg.amalia.player.modern.video.model

import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaPlayerState

/**
 * A video player's state: the playable, what the player does with it and its settings.
 */
public data class AmaliaVideoPlayerState(
    override val playable: AmaliaVideoPlayable,
    override val playbackState: AmaliaVideoPlayerPlaybackState,
    val configState: AmaliaVideoPlayerConfigState,
) : AmaliaPlayerState<AmaliaVideoPlayerPlaybackState> {

    public companion object {
        /**
         * A player that has not started yet, at full volume and normal speed.
         */
        public fun default(playable: AmaliaVideoPlayable): AmaliaVideoPlayerState =
            AmaliaVideoPlayerState(
                playable = playable,
                playbackState = AmaliaVideoPlayerPlaybackState.Inactive.Unstarted,
                configState = AmaliaVideoPlayerConfigState(),
            )
    }
}
