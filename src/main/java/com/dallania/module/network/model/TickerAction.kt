/*
 * Moshi JSON model of a ticker action; uri and title default to null when missing.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TickerAction(
    val uri: String? = null,
    val title: String? = null,
)
