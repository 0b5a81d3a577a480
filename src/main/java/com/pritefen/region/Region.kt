package com.pritefen.region

/**
 * A region the reader may pick; key is the last path segment of its navigation URL. active marks
 * the reader's current region in the picker's lists.
 */
data class Region(
    val name: String,
    val key: String,
    val active: Boolean = false,
)
