/*
 * Declares callbacks for video loading, config changes, start and completion; each has an empty
 * default body, so implementers override only the ones they need.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.common.model

import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerConfigState

interface AmaliaVideoListener {
    fun onVideoLoaded(playable: AmaliaVideoPlayable) {}

    fun onConfigChanged(config: AmaliaVideoPlayerConfigState) {}

    fun onVideoStarted() {}

    fun onVideoCompleted() {}
}
