/*
 * A button's text and tracking info, both nullable and kept by @Keep.
 */
package com.dallania.module.network.model

import androidx.annotation.Keep

@Keep
data class ShowAllButton(
    val text: String?,
    val trackingInfo: TrackingInfo?,
)
