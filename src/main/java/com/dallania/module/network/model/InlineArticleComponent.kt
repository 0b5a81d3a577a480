package com.dallania.module.network.model

import app.article.model.ArticleBlockType
import com.zenvafen.core.model.data.Author
import com.squareup.moshi.JsonClass

/**
 * An inline Article model.
 *
 * @property id The component identifier.
 * @property articleId The article identifier.
 * @property url The article url.
 * @property label The article label.
 * @property author The article author.
 * @property publicationDate The article publication date.
 * @property lastUpdateDate The article last update date.
 * @property index The article index.
 * @property introduction The article introduction.
 * @property preview The article preview.
 */
@JsonClass(generateAdapter = true)
class InlineArticleComponent(
    override val id: String?,
    val articleId: String?,
    val url: String?,
    val label: String?,
    val author: Author?,
    val publicationDate: String?,
    val lastUpdateDate: String?,
    val index: Int?,
    val introduction: InlineArticleContent?,
    val preview: InlineArticleContent?,
) : ArticleComponent(ArticleBlockType.INLINE_ARTICLE) {
    /**
     * Equality covers all ten properties. author, introduction and preview are compared through
     * their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InlineArticleComponent) return false
        if (id != other.id) return false
        if (articleId != other.articleId) return false
        if (url != other.url) return false
        if (label != other.label) return false
        if (author != other.author) return false
        if (publicationDate != other.publicationDate) return false
        if (lastUpdateDate != other.lastUpdateDate) return false
        if (index != other.index) return false
        if (introduction != other.introduction) return false
        if (preview != other.preview) return false

        return true
    }
    /**
     * This combines the same ten fields in the same order as equals, with 31 as the multiplier and
     * 0 for null, so equal objects hash equally.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (articleId?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (author?.hashCode() ?: 0)
        result = 31 * result + (publicationDate?.hashCode() ?: 0)
        result = 31 * result + (lastUpdateDate?.hashCode() ?: 0)
        result = 31 * result + (index?.hashCode() ?: 0)
        result = 31 * result + (introduction?.hashCode() ?: 0)
        result = 31 * result + (preview?.hashCode() ?: 0)
        return result
    }

    /**
     * Nested author, introduction and preview are printed through their own toString.
     */
    override fun toString(): String {
        return "InlineArticleComponent(id=$id," +
                " articleId=$articleId, url=$url, label=$label, author=$author, publicationDate=$publicationDate, " +
                "lastUpdateDate=$lastUpdateDate, index=$index, introduction=$introduction, preview=$preview)"
    }

}
