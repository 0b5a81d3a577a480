/*
 * Parcelable, JSON-mapped sub-item with a nullable title and URI, optional icons and an optional
 * super-menu icon.
 */
package com.dallania.module.network.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class CompositeBlockSubItems(
    @Json(name = "title") val _title: String?,
    @Json(name = "uri") val _uri: String?,
    val icons: Icons? = null,
    val iconSuperMenu: IconSuperMenu? = null,
) : Parcelable {

    /**
     * Falls back to an empty string when _title is null; as a computed property with no backing
     * field it is not written to the parcel.
     */
    @IgnoredOnParcel
    val title get() = _title ?: ""

    @IgnoredOnParcel
    val uri get() = _uri ?: ""
}
