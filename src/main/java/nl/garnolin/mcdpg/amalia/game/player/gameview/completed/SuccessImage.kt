/*
 * Shows a success picture inside a 150dp white-ringed circle. The picture is loaded with Coil's
 * AsyncImage from either a local resource or a URL, and the caller's colour fills the circle
 * behind it.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.completed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaImageResource

@Composable
fun SuccessImage(
    imageResource: AmaliaImageResource,
    backgroundColor: Color
) {
    // Size is fixed at 150dp. The clip comes before the border, so the image and background are
    // cut to the circle.
    Box(
        modifier = Modifier
            .size(150.dp)
            .clip(CircleShape)
            .border(5.dp, Color.White, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // The when is used as a value, so it has to cover every kind of AmaliaImageResource. Local
        // passes the resource id straight to Coil. Url builds an ImageRequest that crossfades when
        // loaded and needs the composition's LocalContext.
        AsyncImage(
            model = when (imageResource) {
                is AmaliaImageResource.Local -> imageResource.resId
                is AmaliaImageResource.Url ->
                    ImageRequest.Builder(LocalContext.current)
                        .data(imageResource.url)
                        .crossfade(true)
                        .build()
            },
            contentDescription = null,
            modifier = Modifier
                .background(backgroundColor)
                .fillMaxSize()
                .padding(30.dp),
            contentScale = ContentScale.Fit
        )
    }
}
