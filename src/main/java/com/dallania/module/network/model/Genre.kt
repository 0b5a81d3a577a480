/*
 * Moshi-parsed genre holding only its key, which is null when absent.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Genre(
    val key: String? = null,
)
