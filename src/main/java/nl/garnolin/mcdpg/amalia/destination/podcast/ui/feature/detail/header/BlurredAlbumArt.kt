/*
 * Hands the URL and modifier straight to the shared BlurredImage with an empty foreground, so only
 * the blurred art itself is drawn.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.header

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.image.BlurredImage

/**
 * The series' album art, blurred and faded, behind the detail page's header.
 */
@Composable
internal fun BlurredAlbumArt(
    imageUrl: String,
    modifier: Modifier = Modifier,
) {
    BlurredImage(
        imageUrl = imageUrl,
        modifier = modifier,
        foreground = {},
    )
}

/**
 * The preview sets a fixed 200 dp size because the composable takes its size only from the
 * modifier it is given.
 */
@Preview
@Composable
internal fun PreviewBlurredAlbumArt() {
    BlurredAlbumArt(
        imageUrl = "preview",
        modifier = Modifier.size(200.dp),
    )
}
