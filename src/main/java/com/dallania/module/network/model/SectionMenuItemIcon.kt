/*
 * Light and dark icon variants of a menu item, both nullable.
 */
package com.dallania.module.network.model

import androidx.annotation.Keep

@Keep
data class SectionMenuItemIcon(
    val light: String?,
    val dark: String?,
)
