/*
 * Draws a tappable picture teaser for one article, using the article's fields and the section
 * settings. A full-width box with a 1.333 aspect ratio stacks the picture, a premium/live label in
 * the top-end corner, a centered video icon and a bottom-start text column. The column holds a
 * label with a comment, an advertorial label, the title and an optional row with the date and
 * location. A tap reports an ArticleTapEvent through onItemTap. sectionConfig sets the bottom
 * padding and whether the date appears, and it is passed on to the child composables.
 */
package privatra

import androidx.compose.material3.Text
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvafen.core.model.data.ArticleItem
import com.zenvafen.core.model.data.Picture
import app.compose.teaserLabelTextStyle
import app.teaser2.TeaserLayoutFormat
import app.teaser2.showTitle
import app.section.teasers.SelriTiaTeaserImage
import app.section.teasers.PremiumLiveLabel
import app.section.teasers.SectionConfig
import app.section.teasers.VideoPulsationIcon
import app.section.teasers.AdvertorialLabel
import app.section.teasers.LabelWithComment
import app.navigation.ArticleTapEvent

/**
 * Keeps no state of its own. Any change to article, pictures or sectionConfig recomposes the
 * teaser from those values.
 */
@Composable
fun LivePictureCarousel(
    article: ArticleItem,
    pictures: List<Picture>,
    modifier: Modifier = Modifier,
    onItemTap: (ArticleTapEvent) -> Unit,
    sectionConfig: SectionConfig,
) {
    // Box draws its children in order, so the image is at the bottom and the labels and icon are
    // on top. With matchHeightConstraintsFirst, the ratio is checked against the height
    // constraints first. For example, a width of 400dp with free height gives about 300dp of
    // height.
    Box(
        modifier =
        modifier
            .clickable {
                // The tap event passes on the article id, its tracking events and its external
                // URL. What happens after the tap is decided by the caller's handler.
                onItemTap(
                    ArticleTapEvent(
                        article.id,
                        trackingEvents = article.trackingEvents,
                        uri = article.externalUrl,
                    ),
                )
            }.fillMaxWidth()
            .aspectRatio(
                ratio = 1.333f,
                matchHeightConstraintsFirst = true,
            ).testTag("pictureTeaser"),
    ) {
        // The image is centered and drawn first, so every later child covers it.
        SelriTiaTeaserImage(sectionConfig = sectionConfig, pictures = pictures, modifier = Modifier.align(Alignment.Center))

        PremiumLiveLabel(
            article = article,
            sectionConfig = sectionConfig,
            modifier = Modifier.align(Alignment.TopEnd),
        )

        // The icon is also centered, so it sits over the middle of the image.
        VideoPulsationIcon(
            article = article,
            sectionConfig = sectionConfig,
            modifier = Modifier.align(Alignment.Center),
        )

        // The bottom padding is 33dp when forceTitlePadding is set and 8dp otherwise. This moves
        // the whole text block up or down.
        Column(
            modifier =
            Modifier
                .align(Alignment.BottomStart)
                .padding(
                    start = 10.dp,
                    end = 10.dp,
                    top = 0.dp,
                    bottom = if (sectionConfig.forceTitlePadding) 33.dp else 8.dp,
                ),
            horizontalAlignment = Alignment.Start,
        ) {
            // 1) Label + comment
            LabelWithComment(article = article, isRegion = sectionConfig.isRegion, showLiveIndicator = article.isLive)

            // 2) Advertorial label
            AdvertorialLabel(article = article, modifier = Modifier)

            // Adds a fixed 2dp gap between the labels above and the title below.
            Spacer(modifier = Modifier.height(2.dp))

            // 3) Show Title
            showTitle(article = article, teaserLayoutFormat = sectionConfig.teaserLayoutFormat)

            // 4) Published Date and Location
            val publicationDate = article.publicationDate
            // The date shows only if timestamps are enabled, the date is neither null nor empty,
            // and the layout is not CAROUSEL. For example, a carousel layout hides the date even
            // when showTimeStamp is true.
            val showPublicationDate =
                sectionConfig.showTimeStamp &&
                    publicationDate.isNullOrEmpty().not() &&
                    sectionConfig.teaserLayoutFormat != TeaserLayoutFormat.CAROUSEL
            val location = article.location

            // Advertorial articles never get the date and location row.
            if (!article.isAdvertorial) {
                // The row is emitted only when it has something to show. This stops an empty row
                // from adding its 2dp top padding.
                if (showPublicationDate || !location.isNullOrEmpty()) {
                    Row(
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier.padding(top = 2.dp),
                    ) {
                        if (showPublicationDate) {
                            // The "" fallback is only needed for the type check.
                            // showPublicationDate already ensures the date is not null.
                            Text(
                                text = publicationDate ?: "",
                                lineHeight = 18.sp,
                                textAlign = TextAlign.Start,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                modifier = Modifier.padding(end = 5.dp),
                                style =
                                teaserLabelTextStyle(
                                    color = colorResource(2131101145),
                                    fontSize = 12.sp,
                                ),
                            )
                        }

                        // Only a null location is skipped. An empty location still adds an empty
                        // Text when the date brought the row in. The text is uppercased in a
                        // locale-invariant way.
                        location?.let {
                            Text(
                                text = it.uppercase(),
                                lineHeight = 18.sp,
                                textAlign = TextAlign.Start,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style =
                                teaserLabelTextStyle(
                                    color = colorResource(2131100996),
                                    fontSize = 12.sp,
                                ),
                            )
                        }
                    }
                }
            }
        }
    }
}
