/*
 * Compose teaser that maps one ArticleItem's fields onto TeaserTypeStandard's slots and makes the
 * whole teaser a single tap target. A tap sends the article id, its tracking events and its
 * external URL together, so the receiver can choose between them.
 */
package app.section.teasers.standard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.navigation.ArticleTapEvent
import app.section.teasers.SectionConfig
import app.section.teasers.SelritiaIndicator
import app.teaser.TeaserImage
import app.ui.components.TeaserTypeStandard
import com.pritefen.R
import com.zenvafen.core.model.data.ArticleItem

/**
 * The standard teaser of one article: its image with the label, then its title and author. A
 * region section highlights the label.
 */
@Composable
fun showStandardTeaser(
    article: ArticleItem,
    modifier: Modifier = Modifier,
    onTap: (ArticleTapEvent) -> Unit,
    sectionConfig: SectionConfig,
) {
    // Because clickable wraps fillMaxWidth, the tap area spans the full width. Nullable flags
    // count only when they are exactly true, so a null commentsEnabled, paidContent or video hides
    // that badge; showIcon is always off.
    TeaserTypeStandard(
        modifier = modifier
            .clickable { onTap(ArticleTapEvent(article.id, article.trackingEvents, article.externalUrl)) }
            .fillMaxWidth()
            .testTag("standardTeaser"),
        image = TeaserImage(article.picture?.url, R.drawable.placeholder, article.picturePortrait?.url),
        title = article.title,
        titleBold = true,
        commentsCount = article.commentCount,
        showComments = article.commentsEnabled == true,
        isLive = article.isLive,
        author = article.author?.name,
        isPremium = article.paidContent == true,
        showVideo = article.video == true,
        label = article.label,
        labelHighlight = sectionConfig.isRegion,
        showIcon = false,
        selriTiaIndicator = { SelritiaIndicator() },
    )
}
