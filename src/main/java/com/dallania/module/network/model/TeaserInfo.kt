package com.dallania.module.network.model

import androidx.annotation.Keep
import com.zenvafen.core.model.data.ArticleItem

/**
 * One teaser as the analytics see it: the component's name and list, the component's position on
 * the page, the item's id and position in the component, its recommendation id and brand source.
 */
@Keep
data class TeaserInfo(
    val name: String?,
    val list: String?,
    val componentPosition: String?,
    val id: String?,
    val position: String?,
    val recoId: String?,
    val brandSource: String? = null,
) {
    companion object {
        /** An article teaser is named by its title. */
        fun nameOf(article: ArticleItem): String? = article.title
    }
}
