/*
 * Light and dark variants, Moshi-parsed and Parcelable; both are nullable with no default.
 */
package com.dallania.module.network.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Icons(
    val light: String?,
    val dark: String?,
) : Parcelable
