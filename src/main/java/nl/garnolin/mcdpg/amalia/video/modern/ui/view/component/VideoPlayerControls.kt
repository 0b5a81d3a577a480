/*
 * Draws the overlay of playback controls for the video player and picks one of two layouts from
 * the skin in the composition local. VideoPlayerControls reads the theme colors and skin, paints a
 * tinted background, and hands off to the brand layout or the ZiggoSkin layout; any other skin
 * gets only the tinted overlay. Both layouts read state from VideoController (play state,
 * progress, track lists, mute and live flags) and send taps and seek gestures back to it, while
 * fullscreen taps go to VideoFullscreenController. Each layout turns the progress position into a
 * fraction of duration for the seek bar and guards against a zero duration.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.view.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaSeekBarDefaults
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaSeekBar
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoSkinType
import nl.garnolin.mcdpg.amalia.video.modern.ui.R
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.component.VideoDuration
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.component.VideoIconButton
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.component.VideoLiveIndicator
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.component.VideoPlayButton
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.skin.VideoPlayerSkin
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.skin.LocalVideoPlayerSkin
import nl.garnolin.mcdpg.amalia.video.modern.ui.preview.VideoPreview
import nl.garnolin.mcdpg.amalia.video.modern.ui.theme.LocalVideoColors
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.controller.VideoController
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.controller.VideoFullscreenController
import nl.garnolin.mcdpg.amalia.video.modern.ui.view.model.PreviewVideoPlayable

/**
 * Lays out the BrandSkin controls in one Box: a quality button at top-end, a centred play button,
 * a seek bar lifted 32dp above the bottom, and a bottom row split into a left group (live dot,
 * duration) and a right group (subtitles, volume, fullscreen). Box stacks children in declaration
 * order, so the bottom row draws over the seek bar wherever the two overlap. Every child sets its
 * own align, so the TopStart content alignment does not place any of them.
 */
@Suppress("LongMethod")
@Composable
private fun VideoPlayerBrandControls(
    fullscreenController: VideoFullscreenController,
    videoController: VideoController,
    skin: VideoPlayerSkin.BrandSkin,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Quality button (top-right)
        if (videoController.videoTracks.isNotEmpty()) {
            // Shown only when there is at least one video track. The tap passes the controller's
            // current track list to the picker. requiredSize keeps the button at 48dp even if the
            // parent's constraints are tighter.
            VideoIconButton(
                painter = painterResource(R.drawable.mcdpg_ic_quality),
                onClick = { videoController.showQualityPicker(videoController.videoTracks) },
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .requiredSize(48.dp)
            )
        }
        // Play button (center)
        VideoPlayButton(
            videoController.playState,
            modifier = Modifier.align(Alignment.Center),
            onClick = videoController::togglePlay
        )
        // Seek bar (above bottom controls)
        videoController.progress?.let { progress ->
            val fraction = if (progress.duration == 0L) {
                // With a zero duration the division below would give NaN (0/0) or Infinity, so the
                // bar is shown empty instead.
                0f
            } else {
                // Example: position 30000 and duration 120000 give 30000 / 120000f = 0.25, a
                // quarter-filled bar.
                progress.position / progress.duration.toFloat()
            }
            // Unlike the position, the buffered amount arrives as a fraction and is passed through
            // unchanged.
            val buffer = progress.bufferedFraction
            // Only the thumb and progress track colors come from the skin here. The ZiggoSkin
            // layout also sets buffer and track background colors and a custom style. Seek start,
            // change and stop all go straight to the controller.
            AmaliaSeekBar(
                progress = fraction,
                buffer = buffer,
                onChange = videoController::onSeek,
                onStart = videoController::onSeekStart,
                onFinished = videoController::onSeekStop,
                colors = AmaliaSeekBarDefaults.colors(
                    thumbColor = skin.seekBarThumbColor,
                    progressTrackColor = skin.seekBarProgressColor
                ),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(bottom = 32.dp)    // space above the bottom row
            )
        }
        // Bottom row: live dot, duration, subtitles, volume, fullscreen
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(horizontal = 10.dp)
                .padding(vertical = 8.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // live indicator and duration
            Row(
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The live dot and the duration are each optional. With a live stream and null
                // progress, only the dot shows. With neither, the left group is empty.
                if (videoController.isLive) {
                    VideoLiveIndicator()
                }
                // Progress is checked again here, so a null progress hides both the seek bar and
                // the duration text.
                videoController.progress?.let { progress ->
                    VideoDuration(progress.duration, position = progress.position)
                }
            }
            // Right-hand group. The parent's SpaceBetween pushes it to the far end, away from the
            // live and duration group.
            Row(
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // subtitles toggle (if available)
                if (videoController.subtitleTracks.isNotEmpty()) {
                    // The icon shows whether subtitles are on, but tapping opens the subtitles
                    // picker with the current track list rather than flipping the state directly.
                    val subIcon = if (videoController.isSubtitlesEnabled) {
                        R.drawable.mcdpg_ic_subtitles_on
                    } else {
                        R.drawable.mcdpg_ic_subtitles_off
                    }
                    VideoIconButton(
                        painter = painterResource(subIcon),
                        onClick = { videoController.showSubtitlesPicker(videoController.subtitleTracks) },
                    )
                }
                // volume toggle
                val volIcon = if (videoController.isMuted) {
                    R.drawable.mcdpg_ic_volume_off
                } else {
                    R.drawable.mcdpg_ic_volume_on
                }
                VideoIconButton(
                    painter = painterResource(volIcon),
                    onClick = videoController::toggleVolume
                )
                // fullscreen / exit
                val fsIcon = if (fullscreenController.isFullscreen) {
                    R.drawable.mcdpg_ic_fullscreen_exit
                } else {
                    R.drawable.mcdpg_ic_fullscreen_enter
                }
                // The lambda reads controlsState at tap time, not at composition, so the
                // controller gets the state as it is when the user taps.
                VideoIconButton(
                    painter = painterResource(fsIcon),
                    onClick = { fullscreenController.toggle(videoController.controlsState) }
                )
            }
        }
    }
}

/**
 * Public entry point. It reads colors and skin from composition locals, so the result depends on
 * the providers above it. The overlay background goes on the caller's modifier. Each layout is
 * told to fill that Box, so its controls spread over the whole overlay area.
 */
@Composable
fun VideoPlayerControls(
    fullscreenController: VideoFullscreenController,
    videoController: VideoController,
    modifier: Modifier = Modifier
) {
    val colors = LocalVideoColors.current
    val skin = LocalVideoPlayerSkin.current
    // overlay behind controls
    Box(modifier = modifier.background(colors.overlay)) {
        // Smart casts let each branch pass skin as its specific subtype. Any other skin falls to
        // else, which draws no controls and leaves only the overlay.
        when (skin) {
            is VideoPlayerSkin.BrandSkin -> {
                VideoPlayerBrandControls(
                    fullscreenController = fullscreenController,
                    videoController = videoController,
                    skin = skin,
                    modifier = Modifier.fillMaxSize()
                )
            }

            is VideoPlayerSkin.ZiggoSkin -> {
                VideoPlayerZiggoControls(
                    fullscreenController = fullscreenController,
                    videoController = videoController,
                    skin = skin,
                    modifier = Modifier.fillMaxSize()
                )
            }

            else -> Unit
        }
    }
}

/**
 * ZiggoSkin layout. It has no quality button, subtitles toggle or live indicator. The seek bar is
 * aligned to the top of an 80dp box anchored to the bottom, while the control row is 45dp tall, so
 * the bar sits above the row as long as it fits in the upper 35dp. The mute and fullscreen buttons
 * use a fixed 35dp size with 24dp icons.
 */
@Suppress("LongMethod")
@Composable
fun VideoPlayerZiggoControls(
    fullscreenController: VideoFullscreenController,
    videoController: VideoController,
    skin: VideoPlayerSkin.ZiggoSkin,
    modifier: Modifier = Modifier
) {
    // Layout the controls
    Box(modifier = modifier) {
        // Play/Pause button (centered)
        VideoPlayButton(
            videoController.playState,
            modifier = Modifier.align(Alignment.Center),
            onClick = videoController::togglePlay
        )
        // Seek bar (positioned above the mute/time row, below any center content)
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(horizontal = 5.dp)
                .height(80.dp)
                .fillMaxWidth()
        ) {
            // A null progress removes the seek bar, but the 80dp box stays in the layout.
            videoController.progress?.let { progress ->
                val fraction = if (progress.duration == 0L) 0f else progress.position / progress.duration.toFloat()
                val buffer = progress.bufferedFraction
                // All four track colors come from the skin. The style sets a 3dp track and a 14dp
                // thumb, and the third argument is passed by position as false.
                AmaliaSeekBar(
                    progress = fraction,
                    buffer = buffer,
                    onChange = videoController::onSeek,
                    onStart = videoController::onSeekStart,
                    onFinished = videoController::onSeekStop,
                    colors = AmaliaSeekBarDefaults.colors(
                        thumbColor = skin.seekBarThumbColor,
                        progressTrackColor = skin.seekBarProgressColor,
                        bufferTrackColor = skin.seekBarBufferColor,
                        trackBackgroundColor = skin.seekBarTrackColor
                    ),
                    style = AmaliaSeekBarDefaults.style(
                        trackHeight = 3.dp,
                        thumbSize = 14.dp,
                        false
                    ),
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxWidth()
                )
            }
        }
        // Bottom row: mute and duration on left, fullscreen on right
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .height(45.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Left group. The mute button and duration are separated by a fixed 15dp Spacer
            // instead of spacedBy, so the gap disappears together with the duration only if the
            // Spacer is removed too.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Mute / Unmute button
                val volIcon = if (videoController.isMuted) {
                    R.drawable.mcdpg_ic_ziggo_volume_off
                } else {
                    R.drawable.mcdpg_ic_ziggo_volume_on
                }
                // The button's tap target is fixed at 35dp, and the icon inside it is drawn at
                // 24dp.
                VideoIconButton(
                    painter = painterResource(volIcon),
                    onClick = videoController::toggleVolume,
                    modifier = Modifier.size(35.dp),
                    iconSize = 24.dp
                )
                // This spacer stays even when progress is null, leaving a 15dp gap after the mute
                // button.
                Spacer(Modifier.width(15.dp))
                // Duration
                videoController.progress?.let { progress ->
                    VideoDuration(progress.duration, position = progress.position)
                }
            }
            // Fullscreen / Exit fullscreen button
            val fsIcon = if (fullscreenController.isFullscreen) {
                R.drawable.mcdpg_ic_ziggo_fullscreen_exit
            } else {
                R.drawable.mcdpg_ic_ziggo_fullscreen_enter
            }
            // As in the brand layout, controlsState is read when the tap happens and passed to the
            // fullscreen toggle.
            VideoIconButton(
                painter = painterResource(fsIcon),
                onClick = { fullscreenController.toggle(videoController.controlsState) },
                modifier = Modifier.size(35.dp),
                iconSize = 24.dp
            )
        }
    }
}

/**
 * Renders VideoPreview with the sample PreviewVideoPlayable copied to the given skin type, so the
 * controls for each skin can be shown with fixed sample data. The second argument is a no-op
 * lambda.
 */
@Suppress("FLOAT_IN_ACCURATE_CALCULATIONS")
@Composable
private fun PreviewVideoPlayerControls(type: AmaliaVideoSkinType) {
    VideoPreview(
        PreviewVideoPlayable.copy(skinType = type),
        {}
    )
}
