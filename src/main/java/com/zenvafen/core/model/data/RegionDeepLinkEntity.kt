/*
 * A region deep link: a title and a route, both non-null, kept through code shrinking.
 */
package com.zenvafen.core.model.data

import androidx.annotation.Keep

@Keep
data class RegionDeepLinkEntity(
    val title: String,
    val route: String,
)
