/*
 * Draws one article with the generic teaser, always in the UNO layout format.
 */
package singleteaser

import androidx.compose.runtime.Composable
import app.navigation.ArticleTapEvent
import app.section.teasers.SectionConfig
import app.teaser2.TeaserLayoutFormat
import app.teaser2.showGenericTeaser
import com.zenvafen.core.model.data.ArticleItem

/**
 * The carousel block's first article alone, as the one-article block draws it.
 */
@Composable
fun SingleArticleTeaser(
    item: ArticleItem,
    onItemTap: (ArticleTapEvent) -> Unit,
    sectionConfig: SectionConfig,
) {
    // Only the layout format is overridden; the copied section config keeps every other setting.
    showGenericTeaser(
        article = item,
        onItemTap = onItemTap,
        sectionConfig = sectionConfig.copy(teaserLayoutFormat = TeaserLayoutFormat.UNO),
    )
}
