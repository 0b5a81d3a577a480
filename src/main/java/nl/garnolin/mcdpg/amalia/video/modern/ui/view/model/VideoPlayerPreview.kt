/*
 * Provides fixed values for rendering the video player UI without a running player. It holds a
 * fullscreen controller and a video controller whose actions do nothing and whose state never
 * changes, plus a sample playable and track item. All of them are internal to the module.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.view.model

import kotlin.time.Duration.Companion.seconds
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButtonState
import nl.garnolin.mcdpg.amalia.common.compose.text.AmaliaLoremIpsum
import nl.garnolin.mcdpg.amalia.model.Clickout
import nl.garnolin.mcdpg.amalia.model.PlaybackOptions
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgress
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoTrack
import nl.garnolin.mcdpg.amalia.player.modern.video.view.AmaliaVideoViewProvider
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.controller.VideoController
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.controller.VideoFullscreenController
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.track.VideoTrackItem
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.track.VideoTrackSheetState

/**
 * Always reports not fullscreen; toggle does nothing.
 */
internal val PreviewVideoFullscreenController = object : VideoFullscreenController {

    override val isFullscreen = false

    override fun toggle(controlsState: VideoPlayerControlsState) = Unit
}

/**
 * Every action returns Unit without effect and every property is a constant, so the UI shows the
 * same state however it is used: hidden controls, no buffering, not live, subtitles enabled but
 * hidden, no control type and empty track lists.
 */
internal val PreviewVideoController = object : VideoController {

    override val isLive = false

    override val videoTracks = emptyList<AmaliaVideoTrack.Video>()

    override val subtitleTracks = emptyList<AmaliaVideoTrack.Subtitle>()

    override val isMuted = false

    override val isSubtitlesEnabled = true

    override val isBuffering = false

    override val controlsType: VideoPlayerControlsType? = null

    override val trackSheetState = VideoTrackSheetState.Hidden

    override val subtitlesState = VideoPlayerSubtitlesState.Hidden

    override val clickout = Clickout(
        title = AmaliaLoremIpsum.short,
    )

    // Values are in milliseconds: 50 s gives 50000 of 120000, so the played fraction is about
    // 0.42, while half the duration is buffered.
    override val progress = AmaliaProgress.Finite(
        position = 50.seconds.inWholeMilliseconds,
        duration = 120.seconds.inWholeMilliseconds,
        bufferedFraction = 0.5f,
    )

    override val controlsState = VideoPlayerControlsState.Hidden

    override val playState = AmaliaPlayButtonState.Playing()

    override fun attach(viewProvider: AmaliaVideoViewProvider, controlsState: VideoPlayerControlsState) = Unit

    override fun reattach(controlsState: VideoPlayerControlsState) = Unit

    override fun onClickOut(clickout: Clickout) = Unit

    override fun destroy() = Unit

    override fun onPause() = Unit

    override fun onPlay() = Unit

    override fun onSeek(fraction: Float) = Unit

    override fun onSeekStart() = Unit

    override fun onSeekStop() = Unit

    override fun showQualityPicker(tracks: List<AmaliaVideoTrack.Video>) = Unit

    override fun selectAdaptiveQuality() = Unit

    override fun selectTrack(track: AmaliaVideoTrack) = Unit

    override fun showSubtitlesPicker(tracks: List<AmaliaVideoTrack.Subtitle>) = Unit

    override fun disableSubtitleTrack() = Unit

    override fun hideTrackPicker() = Unit

    override fun toggleVolume() = Unit

    override fun toggleInterface() = Unit

    override fun togglePlay() = Unit
}

/**
 * A getter, so each read builds a new playable with default playback options.
 */
internal val PreviewVideoPlayable
    get() = AmaliaVideoPlayable(
        mediaId = "mediaId",
        playableContent = AmaliaVideoPlayable.PlayableContent.Video(
            videoUrl = "https://www.publisher.example",
        ),
        playbackOptions = PlaybackOptions(),
    )

/**
 * Also built anew on each read; the item is unselected and its click handler does nothing.
 */
internal val PreviewVideoTrackItem
    get() = VideoTrackItem(
        title = AmaliaLoremIpsum.short,
        selected = false,
        onClick = {},
    )
