package com.pritefen.settings

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The terms of use as one HTML text. */
@Keep
data class TermOfUse(
    @SerializedName("html")
    val html: String,
)
