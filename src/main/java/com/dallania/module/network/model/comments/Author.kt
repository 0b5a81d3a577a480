/*
 * Moshi JSON model of a comment's author, holding only an optional username.
 */
package com.dallania.module.network.model.comments

import com.squareup.moshi.JsonClass
import util.NoAnnotations

@JsonClass(generateAdapter = true)
data class Author(
    val username: String? = null,
)
