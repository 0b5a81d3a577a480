/*
 * A Moshi-parsed action link; every field defaults to null when missing from the JSON.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonClass
import com.zenvafen.core.model.data.TrackingEvents

@JsonClass(generateAdapter = true)
data class CollectionsAction(
    val uri: String? = null,
    val title: String? = null,
    val trackingEvents: List<TrackingEvents>? = null,
)
