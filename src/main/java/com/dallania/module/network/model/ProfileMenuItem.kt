package com.dallania.module.network.model

import androidx.annotation.Keep

/**
 * One entry of the profile menu: destination is the route of the screen it opens, url the page
 * it shows where it opens a web view.
 */
@Keep
data class ProfileMenuItem(
    val title: String?,
    val subtitle: String?,
    val destination: String?,
    val url: String?,
    val isLoginRequired: Boolean = false,
    val trackingInfo: TrackingInfo,
)
