package app.teaser2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.section.teasers.SectionConfig
import app.section.teasers.standard.showStandardTeaser
import com.zenvafen.core.model.data.ArticleItem
import app.navigation.ArticleTapEvent

@Composable
internal fun showGenericTeaser(
    article: ArticleItem,
    onItemTap: (ArticleTapEvent) -> Unit,
    modifier: Modifier = Modifier,
    sectionConfig: SectionConfig,
) {
    // Checks run in order, so text wins over picture and picture over standard. An article
    // matching none of the three renders nothing.
    when {
        article.isTypeText() ->
            showTextTeaser(
                article = article,
                modifier = modifier,
                onItemTap = onItemTap,
                sectionConfig = sectionConfig,
            )

        article.isTypePicture() ->
            showPictureTeaser(
                article = article,
                modifier = modifier,
                onItemTap = onItemTap,
                sectionConfig = sectionConfig,
            )

        article.isTypeStandard() ->
            showStandardTeaser(
                article = article,
                modifier = modifier,
                onTap = onItemTap,
                sectionConfig = sectionConfig,
            )
    }
}

/**
 * UNO counts as a carousel here, which gives text teasers the larger 22 sp title.
 */
fun TeaserLayoutFormat.isCarouselLayout(): Boolean =
    this == TeaserLayoutFormat.CAROUSEL || this == TeaserLayoutFormat.UNO

fun TeaserLayoutFormat.isCompactLayout(): Boolean =
    this == TeaserLayoutFormat.COMPACT || this == TeaserLayoutFormat.REGION_PROMOTION_COMPACT

fun TeaserLayoutFormat.isDuoLayout(): Boolean =
    this == TeaserLayoutFormat.DUO

/**
 * Unlike isCompactLayout, this also accepts DUO and REGION_PROMOTION_CAROUSEL.
 */
fun TeaserLayoutFormat.isCompactOrDuoLayout(): Boolean =
    this == TeaserLayoutFormat.COMPACT || this == TeaserLayoutFormat.DUO ||
        this == TeaserLayoutFormat.REGION_PROMOTION_COMPACT || this == TeaserLayoutFormat.REGION_PROMOTION_CAROUSEL
