package com.pritefen.article

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A reader's new comment on an article. */
@Keep
data class PostCommentBody(
    @SerializedName("text")
    val text: String,
)
