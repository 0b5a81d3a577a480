/*
 * Models video events as a sealed set, so a `when` over VideoEvent can be exhaustive without an
 * else branch.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.common.model

import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerConfigState

sealed interface VideoEvent {
    data class VideoLoaded(
        val playable: AmaliaVideoPlayable,
    ) : VideoEvent

    data class ConfigChanged(
        val config: AmaliaVideoPlayerConfigState,
    ) : VideoEvent

    /**
     * Has no payload, so one shared instance is enough.
     */
    data object VideoCompleted : VideoEvent
}
