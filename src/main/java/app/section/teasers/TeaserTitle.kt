/*
 * Draws an article title as white, centred text of at most four lines ending in an ellipsis,
 * picking the font from the advertorial flag and the size from the layout format.
 */
package app.section.teasers

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.compose.BrandSpecificAttributes
import app.teaser2.isCompactLayout
import app.teaser2.isDuoLayout
import app.teaser2.TeaserLayoutFormat
import com.zenvafen.core.model.data.ArticleItem

@Composable
fun TeaserTitle(
    article: ArticleItem,
    teaserLayoutFormat: TeaserLayoutFormat,
    fontSize: TextUnit = 22.sp,
    lineHeight: TextUnit = 26.sp,
) {
    // A null title renders as empty text rather than skipping the Text.
    val title = article.title ?: ""
    // Advertorials get the bundled bold sans font, and every other article uses the brand's title
    // font.
    val fontFamily = if (article.isAdvertorial) {
        FontFamily(
            Font(
                resId = R.font.sourcesanspro_bold,
                weight = FontWeight.Bold
            )
        )
    } else {
        FontFamily(BrandSpecificAttributes.titleFont())
    }

    // Duo is checked before compact, so a format matching both gets 18sp with a 22sp line height.
    // The caller's fontSize and lineHeight, 22sp and 26sp by default, apply only when neither
    // matches.
    val fontSize =  when {
        teaserLayoutFormat.isDuoLayout() -> 18.sp
        teaserLayoutFormat.isCompactLayout() -> 16.sp
        else -> fontSize
    }

    val lineHeight =  when {
        teaserLayoutFormat.isDuoLayout() -> 22.sp
        teaserLayoutFormat.isCompactLayout() -> 20.sp
        else -> lineHeight
    }

    Text(
        title,
        overflow = TextOverflow.Ellipsis,
        lineHeight = lineHeight,
        maxLines = 4,
        style = TextStyle(
            color = Color.White,
            fontSize = fontSize,
            fontFamily = fontFamily,
            textAlign = TextAlign.Center
        )
    )
}
