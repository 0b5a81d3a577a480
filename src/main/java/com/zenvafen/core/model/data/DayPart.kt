/*
 * A part of a day with its title, icon and temperature as text; a missing JSON field is read as
 * null.
 */
package com.zenvafen.core.model.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DayPart(
    val title: String?,
    val icon: String?,
    val temperature: String?,
)
