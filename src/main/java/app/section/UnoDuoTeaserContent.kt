package app.section

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation.ArticleTapEvent
import app.section.teasers.SectionConfig
import app.teaser2.showGenericTeaser
import com.zenvafen.core.model.data.ArticleItem

/**
 * A feed block of one article, drawn as the generic teaser of its type.
 */
@Composable
fun UnoTeaserContent(
    article: ArticleItem,
    openArticle: (ArticleTapEvent) -> Unit,
    config: SectionConfig
) {
    showGenericTeaser(article = article, onItemTap = openArticle, sectionConfig = config)
}

/**
 * A feed block of two articles side by side, each the generic teaser of its type, in equal halves.
 */
@Composable
fun DuoTeaserContent(
    articles: List<ArticleItem>,
    onArticleClick: (ArticleTapEvent) -> Unit,
    config: SectionConfig
) {
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        articles.take(2).forEach { article ->
            showGenericTeaser(
                article = article,
                onItemTap = onArticleClick,
                modifier = Modifier.weight(1f),
                sectionConfig = config
            )
        }
    }
}
