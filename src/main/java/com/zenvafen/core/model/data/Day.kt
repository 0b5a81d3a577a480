/*
 * One day's values, all kept as strings and read by a generated Moshi adapter; a missing field
 * becomes null.
 */
package com.zenvafen.core.model.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Day(
    val date: String?,
    val minimum: String?,
    val maximum: String?,
    val icon: String?,
    val windDirection: String?,
    val windSpeed: String?,
)
