/*
 * Immutable snapshot of recap content that the view model publishes.
 */
package app.teasers.recap

import com.zenvafen.core.model.data.ArticleItem

data class RecapState(
    val articleList: List<ArticleItem?> = emptyList(),
    val showButton: Boolean = false,
)
