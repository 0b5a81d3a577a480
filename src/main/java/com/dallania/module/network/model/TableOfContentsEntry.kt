/*
 * One entry's index, id and title, each nullable.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TableOfContentsEntry(
    val index: Int?,
    val id: String?,
    val title: String?,
)
