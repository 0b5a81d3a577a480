/*
 * Draws a clickable picture with an optional caption: an image loaded by Coil, which can also
 * decode SVG, followed by a bold caption built from the title and subtitle. The same caption
 * string serves as the click label, the image content description and the visible text. The
 * caption colour depends on isFeatured.
 */
package app.article.collections

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.BrandSpecificAttributes
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest

abstract class CollectionsPicture {
	companion object {
		@Composable
		fun renderPicture(imageUrl: String?, title: String? = null, subtitle: String? = null, isFeatured: Boolean = false, onPictureClick: () -> Unit) {
			// Blank parts vanish after trim: title "Sea" with no subtitle gives "Sea", and both
			// null give an empty string, which hides the caption row.
			val altText = "${title.orEmpty()} ${subtitle.orEmpty()}".trim()
			Column(
				modifier = Modifier
					.padding(horizontal = 16.dp)
					.clickable(
						onClickLabel = altText,
						onClick = onPictureClick
					),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start
			) {
				// The placeholder drawable covers loading, failed requests and, through fallback,
				// a null imageUrl. FillWidth scales the image to the full width while keeping its
				// aspect ratio.
				AsyncImage(
					model = ImageRequest.Builder(LocalContext.current)
						.data(imageUrl)
						.placeholder(R.drawable.image_placeholder)
						.error(R.drawable.image_placeholder)
						.fallback(R.drawable.image_placeholder)
						.decoderFactory(SvgDecoder.Factory())
						.build(),
					contentDescription = altText,
					modifier = Modifier.fillMaxWidth(),
					contentScale = ContentScale.FillWidth
				)
				if (altText.isNotBlank()) {
					Row(modifier = Modifier.padding(vertical = 8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
						Text(text = altText,
							color = if (isFeatured) colorResource(id = R.color.featured_caption) else Color.White,
							fontSize = 14.sp,
							fontWeight = FontWeight.W700,
							fontFamily = FontFamily(BrandSpecificAttributes.footerTextStyle),
							lineHeight = 20.sp
						)
					}
				}
			}
		}
	}
}
