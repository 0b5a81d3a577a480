/*
 * Draws one recommendation tile: the production image cropped to fill the tile, a darkening
 * gradient over it, and the title pinned to the bottom-left corner. The image URL is built from
 * the tile's width in pixels, so BoxWithConstraints is used to read that width before the image is
 * requested. Colors and the text style come from the video theme's composition locals.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.player.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.text.AmaliaLoremIpsum
import nl.garnolin.mcdpg.amalia.model.Image as ModelImage
import nl.garnolin.mcdpg.amalia.model.ProductionInfo
import nl.garnolin.mcdpg.amalia.video.modern.ui.theme.LocalVideoColors
import nl.garnolin.mcdpg.amalia.video.modern.ui.theme.LocalVideoTypography
import androidx.compose.material.Text

@Preview
@Composable
fun PreviewVideoRecommendation() {
    VideoRecommendationItem(
        production = ProductionInfo(
            description = AmaliaLoremIpsum.medium
        ),
        onClick = {},
        modifier = Modifier
            .aspectRatio(16f / 9f)
            .width(200.dp),
    )
}

@Composable
fun VideoRecommendationItem(
    production: ProductionInfo,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    val colors = LocalVideoColors.current
    val typography = LocalVideoTypography.current
    // Children draw in the order they are declared, so the gradient covers the image and the title
    // sits on top. The 40% background shows wherever no image is drawn, including when the
    // production has no image.
    BoxWithConstraints(
        modifier = modifier
            .clickable(onClick = onClick)
            .clip(RoundedCornerShape(5.dp))
            .background(colors.background.copy(alpha = .4f))
    ) {
        // An unbounded width constraint makes maxWidth infinite, and an infinite width cannot be
        // converted to pixels. It becomes null, and buildUrl then receives 0. Otherwise the width
        // is rounded to pixels: for example, 200.dp at density 2.0 gives 400.
        val maxWidthInPx = with(density) {
            if (maxWidth.value == Float.POSITIVE_INFINITY) {
                null
            } else {
                maxWidth.roundToPx()
            }
        }
        AsyncImage(
            model = production.image?.buildUrl(maxWidthInPx ?: 0, ModelImage.Density.MEDIUM),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // Fades from transparent at the top to 66% of the background color over the lower two
        // thirds, so the title stays readable over the image.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            AmaliaColors.transparent,
                            colors.background.copy(alpha = .66f),
                            colors.background.copy(alpha = .66f)
                        )
                    )
                )
        )
        // Titles longer than two lines are cut off with an ellipsis, and the 5.dp padding keeps
        // the text away from the rounded edges.
        Text(
            text = production.title,
            color = colors.content,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .padding(5.dp),
            style = typography.recommendation
        )
    }
}
