/*
 * A button's text, read by a generated Moshi adapter; the text stays null when the key is missing.
 */
package com.zenvafen.core.model.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Button(
    val text: String? = null,
)
