/*
 * A shop list button; a missing text or url is read as an empty string, but an explicit null makes
 * decoding fail.
 */
package com.zenvafen.core.model.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShopListButton(
    val text: String = "",
    val url: String = "",
)
