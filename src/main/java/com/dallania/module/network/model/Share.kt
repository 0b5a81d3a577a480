/*
 * Share data; content defaults to null and counts to an empty list.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Share(
    val content: Content? = null,
    val counts: List<String> = emptyList(),
)
