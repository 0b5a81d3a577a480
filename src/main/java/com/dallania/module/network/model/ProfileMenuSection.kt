/*
 * One titled group of profile menu items; items default to an empty list.
 */
package com.dallania.module.network.model

import androidx.annotation.Keep

@Keep
data class ProfileMenuSection(
    val title: String?,
    val items: List<ProfileMenuItem> = emptyList(),
)
