/*
 * Shows a game image loaded asynchronously from its src, using its alt text as the content
 * description.
 */
package nl.garnolin.mcdpg.amalia.destination.games.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import nl.garnolin.mcdpg.amalia.common.compose.preview.previewPlaceholder
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image

@Composable
internal fun GameImage(icon: Image, modifier: Modifier = Modifier) {
    // Crop scales the image to fill the bounds given by the modifier and cuts off whatever
    // overflows.
    AsyncImage(
        model = icon.src,
        contentDescription = icon.alt,
        modifier = modifier,
        placeholder = previewPlaceholder(),
        contentScale = ContentScale.Crop
    )
}
