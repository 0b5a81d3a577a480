/*
 * Overlays at most one badge on a teaser: a live-video indicator when the section allows live
 * video and the article is live, otherwise a premium indicator for paid content, otherwise
 * nothing. Padding comes from a dimension chosen by whether the layout is compact or duo, and that
 * flag also picks the premium indicator size.
 */
package app.section.teasers

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.compose.LiveVideoIndicator
import app.teaser2.isCompactOrDuoLayout
import app.ui.components.IndicatorSize
import app.ui.components.PremiumIndicator
import com.zenvafen.core.model.data.ArticleItem

@Composable
fun PremiumLiveLabel(
    article: ArticleItem,
    modifier: Modifier,
    sectionConfig: SectionConfig,
) {

    Box(modifier = modifier) {
        val isSmall = sectionConfig.teaserLayoutFormat.isCompactOrDuoLayout()
        val padding = dimensionResource(
            iconSizeFor(isSmall)
        )

        val isLiveVideo = sectionConfig.isLiveVideoEnabled && article.isLive
        val isPremium = article.paidContent == true

        // Live video takes precedence, so a paid live article in a live-video section shows only
        // the live badge.
        when {
            isLiveVideo -> {
                LiveVideoIndicator(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(padding),
                )
            }

            isPremium -> {
                PremiumIndicator(
                    modifier = Modifier.padding(padding),
                    contentDescription = stringResource(2132018054),
                    indicatorSize = if (isSmall) IndicatorSize.Medium else IndicatorSize.Large,
                )
            }
        }
    }
}

/**
 * Maps the compact-or-duo flag to the dimension resource id used as badge padding.
 */
private fun iconSizeFor(isSmall: Boolean): Int = if (isSmall) 2131166095 else 2131166094
