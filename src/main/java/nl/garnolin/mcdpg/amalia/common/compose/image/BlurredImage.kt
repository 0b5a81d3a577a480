/*
 * Renders a blurred background from a remote image with caller content on top, stacking three
 * layers in one box sized by the modifier: the image, a translucent fadeColor tint, then
 * foreground. Coil loads the image at the box's maximum constraints and applies BlurTransformation
 * with the given radius and sampling before drawing.
 */
package nl.garnolin.mcdpg.amalia.common.compose.image

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.commit451.coiltransformations.BlurTransformation
import nl.garnolin.mcdpg.amalia.common.compose.preview.previewPlaceholderBlur

private const val BLUR_RADIUS_DEFAULT = 18f
private const val BLUR_SAMPLING_DEFAULT = 10f

@Composable
fun BlurredImage(
    imageUrl: String,
    modifier: Modifier = Modifier,
    fadeColor: Color = BlurredImageDefaults.fadeColor,
    placeholder: Painter? = previewPlaceholderBlur(),
    blurRadius: Float = BLUR_RADIUS_DEFAULT,
    blurSampling: Float = BLUR_SAMPLING_DEFAULT,
    foreground: @Composable () -> Unit,
) {
    BoxWithConstraints(modifier = modifier) {
        val context = LocalContext.current
        // Requests the image at the largest size the box may take, for example 600 by 400 pixels
        // for those max constraints, so decoding and blurring run at that target size.
        val request =
            ImageRequest
                .Builder(context)
                .data(imageUrl)
                .size(constraints.maxWidth, constraints.maxHeight)
                .transformations(BlurTransformation(context, blurRadius, blurSampling))
                .build()
        // Scales the image 1.5 times wide and 2.5 times tall around its center; clipToBounds comes
        // first, so its outer layer cuts the overflow to the box.
        AsyncImage(
            modifier =
                Modifier
                    .matchParentSize()
                    .clipToBounds()
                    .scale(1.5f, 2.5f),
            model = request,
            contentDescription = null,
            placeholder = placeholder,
            contentScale = ContentScale.Crop,
        )
        // The tint is drawn after the image and before foreground, because Box stacks its children
        // in call order.
        Box(
            modifier =
                Modifier
                    .matchParentSize()
                    .background(fadeColor),
        )
        foreground()
    }
}

@Preview
@Composable
fun PreviewPodcastHighlightBackground() {
    BlurredImage(
        imageUrl = "preview",
        modifier =
            Modifier
                .size(200.dp),
        foreground = {},
    )
}
