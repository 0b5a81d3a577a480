package com.dallania.module.network.model

import com.squareup.moshi.JsonClass
import com.zenvafen.core.model.data.TrackingEvents

@JsonClass(generateAdapter = true)
data class CollectionsAction(
    val uri: String?,
    val title: String?,
    val trackingEvents: List<TrackingEvents>?,
)
