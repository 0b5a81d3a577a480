package com.pritefen.push.tagpush

import androidx.annotation.Keep
import com.dallania.module.network.model.TagPushTag
import com.google.gson.annotations.SerializedName

/**
 * The push-settings answer: the tag namespaces a reader may follow tags in.
 */
@Keep
data class TagPushResponse(
    @SerializedName("namespaces")
    val namespaces: List<TagNamespace> = emptyList(),
)

/**
 * highlightedTags is not sent by the server: the repository fills it from the highlighted tags,
 * topped up with the first regular ones.
 */
@Keep
data class TagNamespace(
    @SerializedName("namespaceId")
    val namespaceId: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("moreLabel")
    val moreLabel: String,
    @SerializedName("tags")
    val tags: List<TagPushTag> = emptyList(),
    var highlightedTags: List<TagPushTag> = emptyList(),
)
