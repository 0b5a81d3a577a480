/*
 * Draws a text-only teaser as a padded, clickable column holding an upper-case label, the title,
 * the publication date and the intro. All four share one text colour on one background colour, and
 * the article's style can override either colour. Tapping anywhere on the column reports the
 * article's id, tracking events and external URL through onItemTap.
 */
package app.teaser2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.BrandSpecificAttributes
import app.section.teasers.SectionConfig
import app.navigation.ArticleTapEvent
import com.pritefen.extension.parseColor
import com.zenvafen.core.model.data.ArticleItem

/**
 * Line limits are 1 for the label, 4 for the title, 1 for the date and 10 for the intro, and
 * longer text ends in an ellipsis. A null field is shown as an empty string rather than being
 * skipped.
 */
@Composable
fun showTextTeaser(
    article: ArticleItem,
    modifier: Modifier = Modifier,
    onItemTap: (ArticleTapEvent) -> Unit,
    sectionConfig: SectionConfig,
) {
    // Inside this block, style, label, title, publicationDate and introText are read from the
    // article.
    with(article) {
        // parseColor runs only on a non-null code. A null style or code falls back to the
        // resource colour.
        val backgroundColor =
            style?.backgroundColor?.let { colorCode ->
                colorCode.parseColor()
            } ?: colorResource(id = R.color.opData_teaserTypeText_backgroundColor)
        // This falls back independently of the background colour, so a style may set its
        // background colour while the text colour still comes from the resource.
        val textColor =
            style?.textColor?.let { colorCode ->
                colorCode.parseColor()
            } ?: colorResource(id = R.color.opData_teaserTypeText_textColor)

        // The background and clickable modifiers come before fillMaxSize and padding. This makes
        // the coloured, tappable area cover the whole filled size, including the 10 dp padding
        // around the texts.
        Column(
            modifier =
                modifier
                    .background(backgroundColor)
                    .clickable {
                        // The same three article fields form the tap event in the picture teaser,
                        // so both teaser types report taps the same way.
                        onItemTap(ArticleTapEvent(article.id, article.trackingEvents, article.externalUrl))
                    }
                    .fillMaxSize()
                    .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // LABEL
            Text(
                text = label?.uppercase() ?: "",
                lineHeight = 18.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style =
                    TextStyle(
                        color = textColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                    ),
            )

            // Title
            Text(
                text = title ?: "",
                overflow = TextOverflow.Ellipsis,
                maxLines = 4,
                style =
                    TextStyle(
                        color = textColor,
                        fontSize = when {
                            // A CAROUSEL or UNO layout gets 22 sp titles, and every other format,
                            // such as DUO or COMPACT, gets 16 sp.
                            sectionConfig.teaserLayoutFormat.isCarouselLayout() -> 22.sp
                            else -> 16.sp
                        },
                        fontFamily = FontFamily(BrandSpecificAttributes.liveTextStyle),
                        textAlign = TextAlign.Start,
                    ),
            )

            // PUBLICATION DATE
            Text(
                text = publicationDate ?: "",
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style =
                    TextStyle(
                        color = textColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                    ),
            )

            // INTRO TEXT
            Text(
                text = introText ?: "",
                overflow = TextOverflow.Ellipsis,
                maxLines = 10,
                style =
                    TextStyle(
                        color = textColor,
                        fontSize = 12.sp,
                    ),
            )
        }
    }
}
