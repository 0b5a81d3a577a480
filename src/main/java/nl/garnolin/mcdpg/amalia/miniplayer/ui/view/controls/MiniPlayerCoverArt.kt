/*
 * Shows a remote cover image as a 40dp square with rounded corners, plus a preview that draws it
 * on a black background. The corner radius comes from whatever LocalMiniplayerTheme supplies where
 * the image is composed.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view.controls

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import nl.garnolin.mcdpg.amalia.common.compose.preview.previewPlaceholder
import nl.garnolin.mcdpg.amalia.miniplayer.ui.preview.PreviewRoot
import nl.garnolin.mcdpg.amalia.miniplayer.ui.preview.PreviewTheme
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.LocalMiniplayerTheme

@Composable
internal fun MiniplayerCoverArt(
    image: String,
    placeholder: Painter? = previewPlaceholder(),
    ) {
    // The radius is read on each composition, so a different theme above this call changes the
    // rounding.
    val radius = LocalMiniplayerTheme.current.dimens.artworkCornerRadius
    // Crop fills the whole square, cutting off the overflow of non-square images. The null
    // description marks the image as decorative for accessibility services.
    AsyncImage(
        model = image,
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = Modifier
            .size(40.dp)
            .clip(RoundedCornerShape(radius)),
        placeholder = placeholder,
    )
}

@Composable
internal fun PreviewMiniplayerCoverArt(theme: PreviewTheme) {
    PreviewRoot(theme) {
        Box(
            modifier = Modifier.background(Color.Black),
            contentAlignment = Alignment.Center
        ) {
            // Only the image string is passed, so the default previewPlaceholder() painter
            // applies.
            MiniplayerCoverArt("none")
        }
    }
}
