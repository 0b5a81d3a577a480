package com.dallania.module.network.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

/**
 * isFollowed has no b_2 annotation, unlike the other fields.
 */
@Keep
data class TagPushTag(
        @b_2("tagId")
        val tagId: String,
        @b_2("name")
        val name: String,
        @b_2("description")
        val description: String?,
        @b_2("highlighted")
        val highlighted: Boolean = false,
        var isFollowed: Boolean = false
)
