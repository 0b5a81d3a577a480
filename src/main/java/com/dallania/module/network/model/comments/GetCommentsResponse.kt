/*
 * Moshi JSON model of one comments page; missing fields default to 0, null, false or an empty
 * list.
 */
package com.dallania.module.network.model.comments

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetCommentsResponse(
    val totalComments: Int = 0,
    val nextCursor: String? = null,
    val hasMore: Boolean = false,
    val comments: List<Comment> = emptyList(),
)
