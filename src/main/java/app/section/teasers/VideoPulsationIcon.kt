/*
 * Shows a video indicator over a teaser only for video articles, compact in carousel layouts and
 * wide elsewhere.
 */
package app.section.teasers

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.teaser2.isCarouselLayout
import app.ui.components.ArticleBadge
import app.ui.components.IndicatorSpec
import app.ui.components.VideoIndicator
import com.zenvafen.core.model.data.ArticleItem

@Composable
fun VideoPulsationIcon(
    article: ArticleItem,
    modifier: Modifier,
    sectionConfig: SectionConfig
) {
    // A null video flag counts as not a video, so nothing is drawn.
    if (article.video == true) {
        val indicatorSpec = if (sectionConfig.teaserLayoutFormat.isCarouselLayout()) {
            IndicatorSpec.Compact
        } else {
            IndicatorSpec.Wide
        }

        VideoIndicator(
            modifier,
            badge = if(sectionConfig.isLiveVideoEnabled && (article.isLive)) {
                ArticleBadge.LiveBadge
            } else {
                ArticleBadge.DefaultBadge
            },
            size = indicatorSpec,
        )
    }
}
