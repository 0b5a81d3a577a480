/*
 * Declares the video player contract on top of the generic player, fixing its playable, playback
 * state and state types and adding what video needs: access to the available tracks, attaching a
 * view provider, choosing a track or adaptive quality, and switching subtitles off.
 */
package nl.garnolin.mcdpg.amalia.player.modern.video.player

import nl.garnolin.mcdpg.amalia.player.modern.core.player.AmaliaPlayer
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerState
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoTrack
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoTracks
import nl.garnolin.mcdpg.amalia.player.modern.video.view.AmaliaVideoViewProvider

interface AmaliaVideoPlayer : AmaliaPlayer<AmaliaVideoPlayable, AmaliaVideoPlayerPlaybackState, AmaliaVideoPlayerState> {

    /**
     * Holds the tracks that selectTrack, selectAdaptiveQuality and disableSubtitleTrack act on.
     */
    val tracks: AmaliaVideoTracks

    fun play()

    fun attach(provider: AmaliaVideoViewProvider)

    fun selectTrack(track: AmaliaVideoTrack)

    fun selectAdaptiveQuality()

    fun disableSubtitleTrack()
}
