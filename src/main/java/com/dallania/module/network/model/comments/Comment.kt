/*
 * Moshi JSON model of one comment: ids, body text, creation time as a raw string and its author,
 * all nullable.
 */
package com.dallania.module.network.model.comments

import com.squareup.moshi.JsonClass
import util.NoAnnotations

@JsonClass(generateAdapter = true)
data class Comment(
    val id: String? = null,
    val revisionId: String? = null,
    val body: String? = null,
    val createdAt: String? = null,
    val author: Author? = null,
)
