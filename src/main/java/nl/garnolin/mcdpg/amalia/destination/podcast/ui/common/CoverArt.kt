/*
 * Shows an image loaded from a URL, clipped to 5dp rounded corners. CoverArt wraps Coil's
 * AsyncImage in a clipping Box, and PreviewCoverArt renders it at 100dp inside
 * PodcastDestinationPreviewRoot.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import nl.garnolin.mcdpg.amalia.common.compose.preview.previewPlaceholder
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot

/**
 * The caller's modifier sets the size, because the image only fills whatever space the Box gets;
 * placeholder defaults to previewPlaceholder().
 */
@Composable
fun CoverArt(
    imageUrl: String,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    placeholder: Painter? = previewPlaceholder(),
) {
    Box(
        modifier = modifier.clip(RoundedCornerShape(5.dp)),
    ) {
        // Crop scales the image to cover the whole box and trims the overflow, so non-square art
        // keeps its aspect ratio.
        AsyncImage(
            model = imageUrl,
            contentDescription = contentDescription,
            modifier = Modifier
                .fillMaxSize(),
            placeholder = placeholder,
            contentScale = ContentScale.Crop,
        )
    }
}

@Preview
@Composable
fun PreviewCoverArt() = PodcastDestinationPreviewRoot {
    CoverArt(imageUrl = "", modifier = Modifier.size(100.dp))
}
