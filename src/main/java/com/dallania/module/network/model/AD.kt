/*
 * Holds one ad block of an article, tagged with ArticleBlockType.AD for its parent, and gives it
 * value equality over all four properties so decoded blocks can be compared and hashed.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonClass
import app.article.model.ArticleBlockType

@JsonClass(generateAdapter = true)
class AD(
    val pos: String,
    val type: String,
    val config: Map<String, Any>,
    override val id: String?
) : ArticleComponent(ArticleBlockType.AD) {
    /**
     * Map equality compares entries, so two ads with separately decoded but identical config maps
     * are equal; a null id only equals another null id.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AD) return false

        if (pos != other.pos) return false
        if (type != other.type) return false
        if (config != other.config) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pos.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + config.hashCode()
        result = 31 * result + (id?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AD(pos=$pos, type=$type, config=$config, id=$id)"
    }
}
