/*
 * Holds icon and tint values, both optional; Parcelize makes it passable through a Bundle.
 */
package com.dallania.module.network.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class IconSuperMenu(
    val iconRes: Int? = null,
    val tintColor: Int? = null,
) : Parcelable
