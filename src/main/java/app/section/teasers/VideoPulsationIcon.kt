package app.section.teasers

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.teaser2.GenericTeaser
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
    // Only a video value of true draws the indicator. Null or false draws nothing.
    if (article.video == true) {
        val indicatorSpec = if (GenericTeaser.isCarouselLayout(sectionConfig.teaserLayoutFormat)) {
            IndicatorSpec.Compact
        } else {
            IndicatorSpec.Wide
        }

        VideoIndicator(
            modifier,
            badge = if(sectionConfig.liveVideoEnabled && (article.isLive)) {
                ArticleBadge.LiveBadge.LIVE
            } else {
                ArticleBadge.DefaultBadge.DEFAULT
            },
            indicatorSpec = indicatorSpec,
        )
    }
}
