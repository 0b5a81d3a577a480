package app.teaser2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.section.teasers.SectionConfig
import app.section.teasers.SelritiaIndicator
import app.navigation.ArticleTapEvent
import app.teaser.TeaserImage
import app.ui.components.TeaserTypePhoto
import com.zenvafen.core.model.data.ArticleItem

/**
 * Subtitle is always null. The title's bottom padding is 33 dp only when the section config forces
 * it (the carousel's dots lie over it), otherwise 0.
 */
@Composable
fun showPictureTeaser(
    article: ArticleItem,
    modifier: Modifier = Modifier,
    onItemTap: (ArticleTapEvent) -> Unit,
    sectionConfig: SectionConfig,
) {
    // Nullable Boolean fields are compared with == true, so null counts as false. The photo
    // teaser draws the article's title in its text panel and the label above it.
    TeaserTypePhoto(
        modifier =
            modifier
                .clickable {
                    // Same tap event as the text teaser.
                    onItemTap(ArticleTapEvent(article.id, article.trackingEvents, article.externalUrl))
                }
                .fillMaxWidth()
                .testTag("pictureTeaser"),
        image =
            TeaserImage(
                article.picture?.url,
                R.drawable.none,
                article.picturePortrait?.url,
            ),
        label = article.title,
        showLabel = !article.isAdvertorial,
        commentCount = article.commentCount,
        showComments = article.commentsEnabled == true,
        isLive = article.isLive,
        comments = article.location,
        commentsSecond = null,
        isPremium = article.paidContent == true,
        isVideo = article.video == true,
        showBadge = article.video == true,
        liveTitle = article.label,
        imageHeight = if (sectionConfig.forceTitlePadding) 33.dp else 0.dp,
        selriTiaIndicator = { SelritiaIndicator() },
    )
}
