package com.zenvafen.core.model.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SectionNavigationItem(
    val type: String?,
    val title: String?,
    val uri: String?,
    val trending: Boolean?,
)
