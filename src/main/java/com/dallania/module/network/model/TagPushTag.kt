package com.dallania.module.network.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * isFollowed has no SerializedName annotation, unlike the other fields.
 */
@Keep
data class TagPushTag(
        @SerializedName("tagId")
        val tagId: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("description")
        val description: String?,
        @SerializedName("highlighted")
        val highlighted: Boolean = false,
        var isFollowed: Boolean = false
)
