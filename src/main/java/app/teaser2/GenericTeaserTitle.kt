/*
 * Draws an article's teaser title by passing the article and layout format to TeaserTitle.
 */
package app.teaser2

import androidx.compose.runtime.Composable
import app.section.teasers.TeaserTitle
import com.zenvafen.core.model.data.ArticleItem

@Composable
fun showTitle(article: ArticleItem, teaserLayoutFormat: TeaserLayoutFormat) {
    TeaserTitle(
        article = article,
        teaserLayoutFormat = teaserLayoutFormat,
    )
}
