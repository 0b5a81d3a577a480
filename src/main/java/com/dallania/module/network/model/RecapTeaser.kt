/*
 * A recap-layout teaser block read by Moshi; every property has a default that is used when its
 * JSON key is absent.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.ArticleItem
import com.squareup.moshi.JsonClass
import app.article.model.TeaserLayout

@JsonClass(generateAdapter = true)
data class RecapTeaser(
    val articleList: List<ArticleItem> = emptyList(),
    val title: String? = null,
    val subtitle: String? = null,
    val action: TeaserListAction = TeaserListAction(),
) : TeaserBlock(type = TeaserLayout.RECAP)
