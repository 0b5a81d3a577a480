/*
 * Gson-mapped news article; @SerializedName binds each property to its JSON key.
 */
package com.dallania.module.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only picture is nullable; paidContent arrives as a JSON boolean.
 */
@Keep
data class Article (
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("detailUrl") val detailUrl: String,
    @SerializedName("publicationDate") val publicationDate: String,
    @SerializedName("picture") val picture: Picture?,
    @SerializedName("paidContent") val paidContent: Boolean
)
