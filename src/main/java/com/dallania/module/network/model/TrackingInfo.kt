/*
 * Moshi JSON model of a type and text, each defaulting to "" when the key is missing.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrackingInfo(
    val type: String = "",
    val text: String = "",
)
