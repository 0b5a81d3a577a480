/*
 * Renders a full-width image loaded from a URL, with an optional caption below it, and the whole
 * column calls the supplied click callback. The caption joins two optional text parts. When the
 * joined text is blank, only the image is drawn. Otherwise the caption text is preceded by a small
 * triangular marker clipped with clipModifier.
 */
package article.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.articleDetailMetaCaption
import coil.decode.SvgDecoder
import coil.compose.AsyncImage
import coil.request.ImageRequest

// Triangle pointing up, used as the caption marker
val clipModifier: GenericShape =
    GenericShape { size, _ ->
        moveTo(size.width / 2f, 0f)
        // The path starts at the top centre, goes to the bottom right and then the bottom left.
        // Filling the path closes it back to the apex, so for the 8.dp marker box the tip sits 4dp
        // in from the left.
        lineTo(size.width, size.height)
        lineTo(0f, size.height)
    }

@Composable
fun Picture(
    imageUrl: String?,
    firstPart: String? = null,
    secondPart: String? = null,
    onPictureClick: () -> Unit,
) {
    // Null parts become empty strings before they are joined, and trim removes the separating
    // space when one side is missing. For example, "Photo" with a null secondPart gives "Photo",
    // and two nulls give an empty string.
    val captionText = "${firstPart.orEmpty()} ${secondPart.orEmpty()}".trim()

    // Semantics with mergeDescendants set to true groups the image and caption into one
    // accessibility node. Because the click handler is on the whole column, a tap on either the
    // image or the caption triggers onPictureClick.
    Column(
        modifier = Modifier.semantics(true){

        }
            .clickable { onPictureClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val context = LocalContext.current
        // The same drawable is shown while loading, on a load error and when imageUrl is null, so
        // a missing URL still shows a picture. The SVG decoder factory lets SVG sources decode.
        // FillWidth scales the image to the column width while keeping its aspect ratio.
        AsyncImage(
            modifier = Modifier.fillMaxWidth(),
            model = ImageRequest.Builder(context).data(imageUrl)
                .placeholder(R.drawable.circle_1)
                .error(R.drawable.circle_1)
                .fallback(R.drawable.circle_1)
                .decoderFactory(SvgDecoder.Factory())
                .build(),
            contentDescription = null,
            contentScale = ContentScale.FillWidth
        )
        // When the joined text is blank, the whole caption row is skipped, marker included.
        if (captionText.isNotBlank()) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .padding(vertical = 5.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // This empty box exists only to draw the marker: an 8dp square clipped to the
                // triangle and filled with the caption colour. Its 4dp top padding lowers it to
                // line up with the first line of text.
                Box(
                    modifier = Modifier
                        .padding(top = 4.dp, end = 10.dp)
                        .size(8.dp)
                        .clip(clipModifier)
                        .background(colorResource(id = R.color.toCaptionBackground)),
                    contentAlignment = Alignment.TopStart
                ) {
                }
                Text(
                    text = captionText,
                    lineHeight = 16.sp,
                    style = articleDetailMetaCaption,
                )
            }
        }
    }
}
