/*
 * Renders one teaser as a tappable timeline row, with a text column on the left and an image on
 * the right. The TeaserItem is converted once into an article item, which feeds the image and its
 * overlays, while the raw item supplies the texts and the tap event. Tapping anywhere on the row
 * passes the item's id, tracking events and external URL to the caller's callback.
 */
package app.teaser.timeline

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.navigation.ArticleTapEvent
import app.section.teasers.GenericTeaserImage
import app.section.teasers.LabelWithComment
import app.section.teasers.PremiumLiveLabel
import app.section.teasers.SectionConfig
import app.section.teasers.VideoPulsationIcon
import app.compose.BrandSpecificAttributes
import app.compose.teaserLabelTextStyle
import app.compose.compactTeaserTitleTextStyle
import com.zenvafen.core.model.data.TeaserItem

/**
 * The caller supplies the modifier for the outer Box; titleColorRes and withTopPadding have
 * defaults, so most call sites only pass the item, the callback, the config and the modifier.
 */
@Composable
fun TimeLineTeaser(
    teaserItem: TeaserItem,
    onItemTap: (ArticleTapEvent) -> Unit,
    titleColorRes: Int = R.color.main_color_content_text,
    sectionConfig: SectionConfig,
    withTopPadding: Boolean = true,
    modifier: Modifier
) {
    // Converted once per composition and shared by all four image-layer composables below.
    val articleItem = teaserItem.toArticleItem()

    // The value is used as vertical padding, so it applies to both top and bottom, 10.dp on each
    // side when true.
    val paddingTop = if (withTopPadding) 10.dp else 0.dp

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // clickable comes before padding, so the padded margin is tappable too. height comes after
        // padding, which fixes the content at 95.dp, so the row is 115.dp tall with padding and
        // 95.dp without.
        Row(
            modifier =
            Modifier
                .clickable {
                    onItemTap(
                        ArticleTapEvent(
                            teaserItem.id,
                            teaserItem.trackingEvents,
                            teaserItem.externalUrl
                        )
                    )
                }
                .padding(horizontal = 10.dp, vertical = paddingTop)
                .height(95.dp)
                .testTag("compactTeaser"),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives this column the width left over once the image box is measured. The
            // image box gets 95.dp height, so about 126.6.dp width at 1.333.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 10.dp, bottom = 10.dp)
                    .align(Alignment.Top),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.align(Alignment.Start),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // A null time still renders as an empty Text, which keeps its 5.dp end padding
                    // before the location.
                    Text(
                        text = teaserItem.timeSincePublication ?: "",
                        modifier = Modifier
                            .padding(end = 5.dp),
                        fontSize = 14.sp,
                        lineHeight = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = teaserLabelTextStyle(
                            colorResource(R.color.main_color_grey100),
                            BrandSpecificAttributes.font(),
                            14.sp
                        )
                    )
                    // The location is left out entirely when null. It is bold so it stands apart
                    // from the time, and it is cut to one line with an ellipsis.
                    teaserItem.location?.let {
                        Text(
                            text = it,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 16.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = teaserLabelTextStyle(
                                colorResource(R.color.main_color_grey100),
                                BrandSpecificAttributes.font(),
                                14.sp
                            )
                        )
                    }
                }
                // The explicit color, size and line height here take precedence over the same
                // values in compactTeaserTitleTextStyle(). A null title shows as empty.
                Text(
                    text = teaserItem.title ?: "",
                    modifier = Modifier.padding(top = 2.dp),
                    color = colorResource(titleColorRes),
                    fontSize = 16.sp,
                    lineHeight = 18.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = compactTeaserTitleTextStyle()
                )
            }
            // Teaser image with its overlays placed at fixed positions
            Box(
                modifier = Modifier.aspectRatio(1.333f, true),
                contentAlignment = Alignment.TopStart,
            ) {
                // Box draws its children in order, so the image goes first and the three overlays
                // are layered above it.
                GenericTeaserImage(article = articleItem, sectionConfig = sectionConfig)
                VideoPulsationIcon(articleItem, Modifier.align(Alignment.Center), sectionConfig)
                PremiumLiveLabel(articleItem, Modifier.align(Alignment.TopEnd), sectionConfig)
                // Whether the timestamp shows comes from the section config, not from the item.
                LabelWithComment(Modifier.align(Alignment.BottomStart), articleItem, sectionConfig.showTimeStamp)
            }
        }
    }
}
