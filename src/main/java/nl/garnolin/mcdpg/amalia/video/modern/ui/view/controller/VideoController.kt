/*
 * Defines the contract between the video player UI and whatever drives playback. Read-only
 * properties expose controls, tracks, play, subtitle, mute, buffering, live and progress state for
 * the UI to render, while the functions carry user actions back. The view is connected through
 * attach and later reattach, and released with destroy.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.view.controller

import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButtonState
import nl.garnolin.mcdpg.amalia.model.Clickout
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgress
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoTrack
import nl.garnolin.mcdpg.amalia.player.modern.video.view.AmaliaVideoViewProvider
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.model.VideoPlayerControlsState
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.model.VideoPlayerControlsType
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.model.VideoPlayerSubtitlesState
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.track.VideoTrackSheetState

interface VideoController {

    val controlsState: VideoPlayerControlsState

    val controlsType: VideoPlayerControlsType?

    val videoTracks: List<AmaliaVideoTrack.Video>

    val subtitleTracks: List<AmaliaVideoTrack.Subtitle>

    val playState: AmaliaPlayButtonState

    val subtitlesState: VideoPlayerSubtitlesState

    val trackSheetState: VideoTrackSheetState

    val isMuted: Boolean

    val isSubtitlesEnabled: Boolean

    val isBuffering: Boolean

    val isLive: Boolean

    /**
     * Nullable and limited to the finite progress type, so callers must handle the case where no
     * progress is reported.
     */
    val progress: AmaliaProgress.Finite?

    val clickout: Clickout?

    fun attach(
        viewProvider: AmaliaVideoViewProvider,
        controlsState: VideoPlayerControlsState
    )

    /**
     * Unlike attach, this takes no view provider, only a new controls state.
     */
    fun reattach(controlsState: VideoPlayerControlsState)

    fun destroy()

    fun disableSubtitleTrack()

    fun hideTrackPicker()

    fun onClickOut(clickout: Clickout)

    fun selectTrack(track: AmaliaVideoTrack)

    fun selectAdaptiveQuality()

    fun toggleInterface()

    fun togglePlay()

    fun onPlay()

    fun onPause()

    fun toggleVolume()

    /**
     * The list comes in as an argument rather than from videoTracks, so the caller chooses which
     * tracks the picker offers.
     */
    fun showQualityPicker(tracks: List<AmaliaVideoTrack.Video>)

    fun showSubtitlesPicker(tracks: List<AmaliaVideoTrack.Subtitle>)

    fun onSeek(fraction: Float)

    /**
     * Paired with onSeekStop, so a seek gesture can report several onSeek fractions in between.
     */
    fun onSeekStart()

    fun onSeekStop()
}
