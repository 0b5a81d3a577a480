/*
 * Carries three tracking strings and copies them into a Bundle under their property names; a null
 * property still gets a key.
 */
package com.zenvafen.core.model.data

import android.os.Bundle
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class TrackingInfo(
    val list: String?,
    val brandSource: String?,
    val reco_id: String?
)
{
    fun toBundle() : Bundle {
        return bundleOf(
            "list" to list,
            "brandSource" to brandSource,
            "reco_id" to reco_id
        )
    }
}
