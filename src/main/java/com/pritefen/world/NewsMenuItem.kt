/*
 * Immutable menu entry holding a key, name and icon key, kept from code shrinking by @Keep.
 */
package com.pritefen.world

import androidx.annotation.Keep

@Keep
data class NewsMenuItem(
    val key: String,
    val name: String,
    val iconKey: String
)
