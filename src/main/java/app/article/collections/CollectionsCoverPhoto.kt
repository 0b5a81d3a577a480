/*
 * Draws a cover image in a 3:4 box, cropped to fill it, with the overlay modifier applied three
 * times on top. A column pinned to the bottom-left corner stacks an optional caption label above
 * an optional title. Coil loads the image, with an SVG decoder, and shows the footer logo while
 * loading, on error and when the URL is null. The caption is both the visible label and the
 * image's content description, so a cover without a caption has no description.
 */
package app.article.collections

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Arrangement
import app.ui.components.IconSize
import app.ui.components.LabelAppearance
import app.ui.components.LabelStyle
import app.ui.components.PainterIcon
import ui.util.AppFonts
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.pritefen.extension.withGradient
import app.article.collections.CollectionsTitle.Companion.renderTitle
import coil.decode.SvgDecoder

/**
 * `aspectRatio(3 / 4f)` makes height width divided by 0.75. For example, a 360dp-wide box becomes
 * 480dp tall.
 */
@Composable
fun renderCoverPhoto(
    imageUrl: String?,
    caption: String? = null,
    title: String? = null
) = Box(modifier = Modifier.aspectRatio(3 / 4f), contentAlignment = Alignment.TopStart) {

    // `placeholder` covers the load in progress, `error` a failed request and `fallback` a null
    // `imageUrl`. All three use the same drawable, so the user cannot tell these states apart.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(imageUrl)
            .placeholder(R.drawable.footer_logo)
            .error(R.drawable.footer_logo)
            .fallback(R.drawable.footer_logo)
            .decoderFactory(SvgDecoder.Factory())
            .build(),
        contentDescription = caption,
        modifier = Modifier
            .fillMaxSize()
            .withGradient(colorResource(R.color.shareContentDefaultOverlay))
            .withGradient(colorResource(R.color.shareContentDefaultOverlay))
            .withGradient(colorResource(R.color.shareContentDefaultOverlay)),
        contentScale = ContentScale.Crop
    )

    // The column sits at the bottom-left, but its children are centred within the column's own
    // width. The widest child sets that width.
    Column(
        modifier = Modifier.align(Alignment.BottomStart),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With no caption, no label row, icon or background is drawn.
        caption?.let {
            // The label row has a fixed 25dp height, 6dp side padding and 4dp between the camera
            // icon and the text.
            Row(
                modifier = Modifier
                    .background(colorResource(LabelAppearance.RegionAppearance.backgroundColor))
                    .padding(horizontal = 6.dp)
                    .height(25.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                PainterIcon(
                    painter = painterResource(R.drawable.media_camera),
                    iconSize = IconSize.XSmall,
                    tint = Color.Black
                )
                // The caption is uppercased and cut to one ellipsized line. Its line height equals
                // the text size, with a 1.0 multiplier, so the line stays tight inside the 25dp
                // row.
                Text(
                    it.uppercase(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = colorResource(LabelAppearance.RegionAppearance.textColor),
                        fontSize = LabelStyle.LargeLabelStyle.textSize,
                        fontFamily = AppFonts.fontFamily(LabelAppearance.RegionAppearance.fontFamily),
                        fontWeight = AppFonts.fontWeight(LabelAppearance.RegionAppearance.fontWeight),
                        lineHeight = LabelStyle.LargeLabelStyle.textSize * 1.0f
                    )
                )
            }
        }
        // A null title skips `renderTitle`, leaving only the caption label, if any.
        title?.let {
            renderTitle(it)
        }
    }
}
