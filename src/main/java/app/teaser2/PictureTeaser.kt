package app.teaser2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.section.teasers.SectionConfig
import app.section.teasers.selritiaIndicator
import app.navigation.ArticleTapEvent
import app.teaser.TeaserImage
import app.ui.components.TeaserTypePhoto
import com.zenvafen.core.model.data.ArticleItem

/**
 * Subtitle is always null. Title padding is 33 dp only when the section config forces it,
 * otherwise 0.
 */
@Composable
fun showPictureTeaser(
    article: ArticleItem,
    modifier: Modifier = Modifier,
    onItemTap: (ArticleTapEvent) -> Unit,
    sectionConfig: SectionConfig,
) {
    // Nullable Boolean fields are compared with == true, so null counts as false. The region flag
    // comes from the section config, not the article.
    TeaserTypePhoto(
        teaserModifier =
            modifier
                .clickable {
                    // Same tap event as the text teaser.
                    onItemTap(ArticleTapEvent(article.id, article.trackingEvents, article.externalUrl))
                }
                .fillMaxWidth()
                .testTag("pictureTeaser"),
        teaserImage =
            TeaserImage(
                article.picture?.url,
                R.drawable.none,
                article.picturePortrait?.url,
            ),
        title = article.title,
        advertorial = article.isAdvertorial(),
        commentCount = article.commentCount,
        commentsEnabled = article.commentsEnabled == true,
        isSelriTia = article.isLive(),
        location = article.location,
        subtitle = null,
        isPaidContent = article.paidContent == true,
        isVideo = article.video == true,
        label = article.label,
        isRegionPromotion = sectionConfig.isRegion(),
        titlePadding = if (sectionConfig.forceTitlePadding) 33.dp else 0.dp,
        liveIndicatorUI = { selritiaIndicator() },
    )
}
