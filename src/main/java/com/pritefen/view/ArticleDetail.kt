/*
 * Gson-mapped article detail: a content URL, a title, and a tracking-event list that may be null.
 */
package com.pritefen.view

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ArticleDetail(
    @SerializedName("contentUrl")
    val contentUrl: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("trackingEvents")
    val trackingEvents: List<TrackingEvents>?
)
