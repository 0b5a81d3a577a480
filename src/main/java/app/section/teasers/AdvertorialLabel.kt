/*
 * Draws an uppercased large label for advertorial articles, and nothing for other articles or when
 * their label is null or blank.
 */
package app.section.teasers

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.Label
import app.ui.components.LabelAppearance
import app.ui.components.LabelStyle
import com.zenvafen.core.model.data.ArticleItem

@Composable
fun AdvertorialLabel(
    article: ArticleItem,
    modifier: Modifier,
) {
    if (!article.isAdvertorial) return

    // A label made only of spaces counts as missing, so no empty chip is drawn.
    val label = article.label?.takeIf { it.isNotBlank() } ?: return

    Label(
        text = label.uppercase(),
        modifier = modifier,
        appearance = LabelAppearance.DefaultAppearance,
        style = LabelStyle.LargeLabelStyle,
    )
}
