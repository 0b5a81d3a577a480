/*
 * Builds a compact teaser row from a TeaserItem. It picks a teaser type, wraps the row in a
 * clickable, padded modifier, and hands all display values to showTeaserTypeList. Tapping sends an
 * ArticleTapEvent with the item's id, tracking events and external URL to onItemTap.
 */
package app.compact

import androidx.annotation.ColorRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import brand.BrandResourceMapper
import app.navigation.ArticleTapEvent
import app.section.teasers.SectionConfig
import app.section.teasers.SelritiaIndicator
import app.teaser.TeaserImage
import app.ui.components.ListPrice
import app.ui.components.TeaserType
import app.ui.components.showTeaserTypeList
import com.zenvafen.core.model.data.TeaserItem

@Composable
fun CompactTeaser(
    teaserItem: TeaserItem,
    onItemTap: (ArticleTapEvent) -> Unit,
    // Accepted but not used by this layout.
    @ColorRes backgroundColorRes: Int = R.color.compact_teaser_background,
    sectionConfig: SectionConfig,
    forceTitlePadding: Boolean = false,
    withPadding: Boolean = true,
) {
    // The article view of the item supplies the title, picture, comment, label and flag fields.
    // Price, id and tracking data come from the item itself.
    val article = teaserItem.toArticleItem()
    // This is vertical padding only: withPadding true gives 10 dp top and bottom, and false gives
    // 0. Start and end stay fixed at 10 dp and 5 dp.
    val padding = (if (withPadding) 10 else 0).dp
    val uiAndereMedia = teaserItem.uitAndereMedia
    // An item with uitAndereMedia set becomes UAM or Primary, never Advertorial, even if its
    // article is an advertorial. Only items without it can become Advertorial.
    val teaserType =
        if (uiAndereMedia != null) {
            val brandResources = BrandResourceMapper.getBrandResources(brand = teaserItem.uitAndereMedia?.brand)
            // A brand the mapper does not know falls back to the plain Primary type rather than a
            // branded one.
            if (brandResources == null) {
                TeaserType.Primary
            } else {
                // The first brand value is the brand's icon, the second the string resource of its
                // name, shown as the author.
                TeaserType.UAM(
                    publishAuthor = stringResource(brandResources.second),
                    imageScr = brandResources.first,
                )
            }
        } else {
            if (article.isAdvertorial) {
                TeaserType.Advertorial
            } else {
                TeaserType.Primary
            }
        }
    // The order matters here. Clickable and testTag come before padding, so the tap area and the
    // tagged node include the padded space.
    val modifier =
        Modifier
            .clickable {
                onItemTap(
                    ArticleTapEvent(
                        articleId = teaserItem.id,
                        trackingEvents = teaserItem.trackingEvents,
                        uri = teaserItem.externalUrl,
                    ),
                )
            }.testTag("compactTeaser")
            .padding(
                start = 10.dp,
                top = padding,
                end = 5.dp,
                bottom = padding,
            )

    // A null title becomes an empty string and null flags become false. The timestamp is passed
    // only when the section config enables it. A region section highlights the label.
    showTeaserTypeList(
        modifier = modifier,
        teaserType = teaserType,
        image =
            TeaserImage(
                url = article.picture?.url,
                fallBackImage = R.drawable.placeholder,
            ),
        title = article.title ?: "",
        commentCount = article.commentCount,
        showComments = article.commentsEnabled ?: false,
        label = article.label,
        firstInfo = article.location,
        secondInfo = if (sectionConfig.showTimeStamp) article.publicationDate else null,
        listPrice = teaserItem.price?.let { ListPrice(it, teaserItem.oldPrice) },
        isHighlighted = sectionConfig.isRegion,
        isLive = article.isLive,
        isVideo = article.video ?: false,
        selriTiaIndicator = { SelritiaIndicator() },
    )
}
