/*
 * Renders one recommendation card in the video overlay, picking a compact row layout or a large
 * stacked layout from the LargeThumbnails flag in the overlay feature composition local. Both
 * layouts use the same helpers: a cropped thumbnail, a duration badge pinned bottom-start, a
 * centered play button, and a title capped at three lines with an ellipsis. The recommendation's
 * isPlaying flag changes three things: it dims the thumbnail and title to 0.3 alpha, shows a
 * localized current-video label instead of the duration, and hides the play button. Colors and
 * typography are read from overlay composition locals.
 */
package nl.garnolin.mcdpg.amalia.video.overlay.ui.view.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha as drawAlpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.modifier.conditional
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButtonDefaults
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButton
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButtonState
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.ext.toHHmSS
import nl.garnolin.mcdpg.amalia.video.overlay.data.model.AmaliaRecommendation
import nl.garnolin.mcdpg.amalia.video.overlay.AmaliaVideoOverlayFeature
import nl.garnolin.mcdpg.amalia.video.overlay.ui.view.local.LocalVideoOverlayFeatures
import nl.garnolin.mcdpg.amalia.video.overlay.ui.view.preview.previewRecommendation
import nl.garnolin.mcdpg.amalia.video.overlay.ui.view.theme.LocalVideoOverlayColors
import nl.garnolin.mcdpg.amalia.video.overlay.ui.view.theme.LocalVideoOverlayTypography

@Composable
internal fun VideoOverlayItem(
    recommendation: AmaliaRecommendation,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The feature set is read from the composition local on each composition, so this item uses
    // whichever layout the provided set selects. The caller's modifier and onClick are passed
    // through unchanged.
    if (LocalVideoOverlayFeatures.current.contains(AmaliaVideoOverlayFeature.LargeThumbnails)) {
        VideoOverlayLargeItem(recommendation = recommendation, onClick = onClick, modifier = modifier)
    } else {
        VideoOverlaySmallItem(recommendation = recommendation, onClick = onClick, modifier = modifier)
    }
}

@Composable
private fun VideoOverlaySmallItem(
    recommendation: AmaliaRecommendation,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = LocalVideoOverlayColors.current
    val typography = LocalVideoOverlayTypography.current
    // The 80dp height minus 5dp vertical padding on each side leaves 70dp, which matches the
    // thumbnail box height. Because clickable comes after padding, the touch target and ripple
    // cover only the inset area, not the 10dp and 5dp margins.
    Row(
        modifier = modifier
            .height(80.dp)
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 5.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // Box children stack in declaration order, so the image is at the bottom, the badge sits
        // above it and the play button is on top.
        Box(
            modifier = Modifier.size(128.dp, 70.dp),
            contentAlignment = Alignment.TopStart
        ) {
            VideoOverlayImage(
                recommendation = recommendation,
                modifier = Modifier
                    .alpha(recommendation)
                    .fillMaxSize()
            )
            // Duration
            VideoOverlayItemDuration(
                recommendation = recommendation,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(5.dp)
            )
            // Only items that are not currently playing get the play button overlay.
            if (recommendation.isPlaying.not()) {
                VideoOverlayPlayButton(
                    iconSize = 13.dp,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(30.dp)
                )
            }
        }
        // weight(1f) gives the title all the row width left after the fixed 128dp thumbnail. The
        // alpha comes first in the chain, so the whole padded title is dimmed when the item is
        // playing.
        Text(
            modifier = Modifier
                .alpha(recommendation)
                .weight(1f)
                .padding(horizontal = 10.dp, vertical = 5.dp),
            text = recommendation.title,
            color = colors.text,
            style = typography.recommendationTitle,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Composable
private fun VideoOverlayLargeItem(
    recommendation: AmaliaRecommendation,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = LocalVideoOverlayColors.current
    val typography = LocalVideoOverlayTypography.current
    // Here clickable wraps the entire column, so taps on the title and its 20dp bottom padding
    // also trigger onClick.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The height follows from the width at 9/16. For example, a 360dp-wide column gives a
        // thumbnail about 202.5dp tall.
        Box(
            modifier = Modifier
                .aspectRatio(16 / 9F)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            VideoOverlayImage(
                recommendation = recommendation,
                modifier = Modifier
                    .alpha(recommendation)
                    .fillMaxSize()
            )
            // Duration
            VideoOverlayItemDuration(
                recommendation = recommendation,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(5.dp)
            )
            if (recommendation.isPlaying.not()) {
                // This uses a larger button than the small layout, 48dp with a 24dp icon instead
                // of 30dp with a 13dp icon.
                VideoOverlayPlayButton(
                    iconSize = 24.dp,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(48.dp)
                )
            }
        }
        // The 20dp bottom padding is the only gap between stacked large cards in this composable.
        Text(
            modifier = Modifier
                .alpha(recommendation)
                .fillMaxWidth()
                .padding(horizontal = 10.dp)
                .padding(top = 5.dp, bottom = 20.dp),
            text = recommendation.title,
            color = colors.text,
            style = typography.recommendationTitle,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Composable
private fun VideoOverlayImage(
    recommendation: AmaliaRecommendation,
    modifier: Modifier = Modifier
) {
    // buildUrl is called only when an image is present; otherwise the model passed to AsyncImage
    // is null.
    val model: String? = recommendation.image?.buildUrl()
    val contentScale: ContentScale = ContentScale.Crop

    AsyncImage(
        modifier = modifier.conditional(LocalInspectionMode.current) {
            background(AmaliaColors.black.copy(alpha = 0.25f))
        },
        contentScale = contentScale,
        model = model,
        contentDescription = null
    )
}

@Composable
private fun VideoOverlayItemDuration(
    recommendation: AmaliaRecommendation,
    modifier: Modifier = Modifier
) {
    val typography = LocalVideoOverlayTypography.current
    // The chosen text is uppercased below in both cases, so the localized label and the formatted
    // duration both render in capitals.
    val text = if (recommendation.isPlaying) {
        provideString(StringKey.Media.Video.CurrentVideo)
    } else {
        recommendation.duration.toHHmSS()
    }
    Text(
        modifier = modifier
            .background(color = AmaliaColors.black.copy(alpha = 0.5f), shape = RoundedCornerShape(6.dp))
            .padding(horizontal = 5.dp)
            .padding(vertical = 3.dp),
        text = text.uppercase(),
        color = AmaliaColors.white,
        style = typography.recommendationDuration
    )
}

@Composable
private fun VideoOverlayPlayButton(
    iconSize: Dp = AmaliaPlayButtonDefaults.iconSize,
    modifier: Modifier = Modifier
) {
    // The button is static decoration: state fixed to Idle and an empty click handler. Taps on
    // the item go through the enclosing item's clickable.
    AmaliaPlayButton(
        modifier = modifier,
        iconSize = iconSize,
        state = AmaliaPlayButtonState.Idle,
        onClick = {},
    )
}

/**
 * This shadows Compose's own alpha extension by taking a recommendation, which is why the library
 * version is imported as drawAlpha. Playing items draw at 0.3; all others are fully opaque at 1f.
 */
private fun Modifier.alpha(recommendation: AmaliaRecommendation): Modifier {
    return drawAlpha(if (recommendation.isPlaying) 0.3f else 1f)
}

// region Previews
@Composable
internal fun PreviewVideoOverlayLargeItem(
    isPlaying: Boolean
) {
    // The preview calls the large layout directly, bypassing the feature flag. It copies the
    // shared preview recommendation with only isPlaying overridden, so both states render from the
    // same data.
    VideoOverlayLargeItem(
        recommendation = previewRecommendation.copy(isPlaying = isPlaying),
        onClick = {}
    )
}

@Composable
internal fun PreviewVideoOverlaySmallItem(
    isPlaying: Boolean
) {
    // This does the same for the small layout, so each state can be previewed without providing
    // LocalVideoOverlayFeatures.
    VideoOverlaySmallItem(
        recommendation = previewRecommendation.copy(isPlaying = isPlaying),
        onClick = {}
    )
}
// endregion
