/*
 * Renders a collection title as large, centred white text across the full width, padded by 16dp,
 * in the liveLabelStyle font.
 */
package app.article.collections

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.BrandSpecificAttributes

abstract class CollectionsTitle {
	companion object {
		@Composable
		fun renderTitle(text: String) {
			// Weight 750 lies between bold (700) and extra bold (800). The shadow has zero offset
			// and a 2f blur, so it forms an even glow around the glyphs rather than a drop shadow.
			Text(
				text = text,
				modifier = Modifier.fillMaxWidth().padding(16.dp),
				style = TextStyle(
					color = Color.White,
					fontSize = 26.sp,
					fontWeight = FontWeight(750),
					fontFamily = FontFamily(BrandSpecificAttributes.liveLabelStyle),
					textAlign = TextAlign.Center,
					lineHeight = 34.sp,
					shadow = Shadow(
						color = colorResource(id = R.color.Ace_Your_Blade),
						offset = Offset.Zero,
						blurRadius = 2f
					)
				)
			)
		}
	}
}
