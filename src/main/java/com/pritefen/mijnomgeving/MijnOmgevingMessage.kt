/*
 * Gson fills action from the page's mijn-omgeving-action key, or leaves it null.
 */
package com.pritefen.mijnomgeving

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MijnOmgevingMessage(
    @SerializedName("mijn-omgeving-action")
    val action: String?,
)
