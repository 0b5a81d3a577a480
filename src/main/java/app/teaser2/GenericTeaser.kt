/*
 * Chooses which teaser composable draws an article, based on its type flags, and passes the
 * modifier, tap callback and section config through unchanged.
 */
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
    // The flags are checked in order (text, then picture, then standard), so an article with
    // several flags set gets the first match. If none is set, nothing is drawn. The standard
    // teaser takes the same callback under the name onTap.
    when {
        article.isTypeText ->
            showTextTeaser(
                article = article,
                modifier = modifier,
                onItemTap = onItemTap,
                sectionConfig = sectionConfig,
            )

        article.isTypePicture ->
            showPictureTeaser(
                article = article,
                modifier = modifier,
                onItemTap = onItemTap,
                sectionConfig = sectionConfig,
            )

        article.isTypeStandard ->
            showStandardTeaser(
                article = article,
                modifier = modifier,
                onTap = onItemTap,
                sectionConfig = sectionConfig,
            )
    }
}
