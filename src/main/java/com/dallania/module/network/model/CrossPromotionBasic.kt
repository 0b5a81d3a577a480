package com.dallania.module.network.model

import app.article.model.ContentType2
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Open base model carrying a single required type, read from the JSON key type.
 */
@JsonClass(generateAdapter = true)
open class CrossPromotionBasic(@Json(name = "type") val type: ContentType2)
