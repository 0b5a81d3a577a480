/*
 * A sub-item with its title, link and tracking info, all nullable.
 */
package com.dallania.module.network.model

import androidx.annotation.Keep

@Keep
data class SectionMenuContainerSubItem(
    val title: String?,
    val uri: String?,
    val trackingInfo: TrackingInfo?,
)
