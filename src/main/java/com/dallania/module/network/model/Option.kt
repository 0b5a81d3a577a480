/*
 * One Moshi-parsed choice with its vote count and percentage; each field is nullable.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Option(
    val label: String?,
    val value: String?,
    val votesCount: Int?,
    val votesPercent: Int?,
)
