/*
 * Moshi-parsed title, link and picture link; each defaults to null.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Content(
    val title: String? = null,
    val url: String? = null,
    val pictureUrl: String? = null,
)
