/*
 * Moshi-serialized article component holding an optional id and the ordered table-of-contents
 * entries.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonClass

import app.article.model.ArticleBlockType

@JsonClass(generateAdapter = true)
data class TableOfContents(
    override val id: String?,
    val articles: List<TableOfContentsEntry>
) : ArticleComponent(ArticleBlockType.TABLE_OF_CONTENTS)
