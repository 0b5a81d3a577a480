package com.dallania.module.network.model.comments

import com.squareup.moshi.JsonClass
import util.NoAnnotations

@JsonClass(generateAdapter = true)
data class Comment(
    val id: String?,
    val revisionId: String?,
    val body: String?,
    val createdAt: String?,
    val author: Author?,
)
