/*
 * Gson model holding the registrations list; @Keep keeps it through code shrinking.
 */
package com.pritefen.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PushResponse(
    @SerializedName("registrations")
    val registrations: List<Channels>
)
