/*
 * An audio bundle teaser read from JSON by the Moshi adapter that is generated for this class.
 */
package com.zenvafen.core.model.data

import com.squareup.moshi.JsonClass

/**
 * A missing or null value for a non-nullable field makes decoding throw; nullable fields without a
 * default are read as null.
 */
@JsonClass(generateAdapter = true)
data class AudioBundleTeaserItem(
    val id: String,
    val urn: String,
    val title: String,
    val label: String?,
    val duration: Int?,
    val detailUrl: String?,
    val picture: Picture?,
    val paidContent: Boolean,
    val contentUrl: String?,
    val textToSpeechEnabled: Boolean,
    val trackingInfo: TrackingInfo,
    val trackingEvents: List<TrackingEvents>,
)
