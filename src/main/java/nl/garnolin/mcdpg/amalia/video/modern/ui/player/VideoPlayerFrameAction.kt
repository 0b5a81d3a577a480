/*
 * Actions the player frame can issue: play or replay a given playable, or retry without one.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.player

import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable

public sealed interface VideoPlayerFrameAction {
    public data class Play(val playable: AmaliaVideoPlayable) : VideoPlayerFrameAction
    public data class Replay(val playable: AmaliaVideoPlayable) : VideoPlayerFrameAction
    /**
     * Retry carries no playable, so one shared object serves every use.
     */
    public data object Retry : VideoPlayerFrameAction
}
