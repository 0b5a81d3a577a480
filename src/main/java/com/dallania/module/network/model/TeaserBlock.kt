/*
 * Open base model for teaser blocks, carrying only a required TeaserLayout under key type.
 */
package com.dallania.module.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import app.article.model.TeaserLayout

@JsonClass(generateAdapter = true)
open class TeaserBlock(
    @Json(name = "type") val type: TeaserLayout
)
