/*
 * Reads the JSON key live into selriTia; null when absent.
 */
package com.dallania.module.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SelriTiaResponse(
    @Json(name = "live") val selriTia: SelriTia?,
)
