/*
 * Draws a cropped image that fills its bounds at 30% opacity behind the miniplayer, loaded
 * asynchronously by Coil. A preview renders it 56 dp high inside the preview theme.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import nl.garnolin.mcdpg.amalia.miniplayer.ui.preview.PreviewRoot
import nl.garnolin.mcdpg.amalia.miniplayer.ui.preview.PreviewTheme

/**
 * The playable's image, dimmed, behind the miniplayer's controls; nothing when [isVisible] is
 * false.
 */
@Composable
internal fun MiniplayerBackground(
    image: String,
    isVisible: Boolean,
    modifier: Modifier = Modifier,
) {
    // Returning before AsyncImage means a hidden background emits nothing and starts no image
    // load.
    if (!isVisible) return
    AsyncImage(
        model = image,
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = modifier.fillMaxSize().alpha(0.3f),
    )
}

@Composable
internal fun PreviewMiniplayerBackground(theme: PreviewTheme) {
    PreviewRoot(theme) {
        // The 56 dp height gives fillMaxSize a bound inside the preview.
        MiniplayerBackground(image = "none", isVisible = true, modifier = Modifier.height(56.dp))
    }
}
