/*
 * Article component of type AUTHOR_INFO with an optional id, a required variant and an optional
 * author. equals compares all three fields, and hashCode combines them with factor 31, counting a
 * null id or author as 0.
 */
package com.dallania.module.network.model

import app.article.model.ArticleBlockType
import com.zenvafen.core.model.data.Author
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AuthorInfo(
    override val id: String?,
    val variant: String,
    val author: Author?
) : ArticleComponent(
    ArticleBlockType.AUTHOR_INFO
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthorInfo) return false
        if (id != other.id) return false
        if (variant != other.variant) return false
        if (author != other.author) return false
        return true
    }

    /**
     * Uses the same fields as equals, so instances that are equal by field share a hash.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + variant.hashCode()
        result = 31 * result + (author?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AuthorInfo(id=$id, variant=$variant, author=$author)"
    }
}
