/*
 * Holds one ad record decoded through kotlinx.serialization; every property accepts JSON null.
 */
package be.pellatix.advertising.banner.plista.model

import kotlinx.serialization.Serializable

/**
 * JSON keys must match property names exactly, such as impression_trackers.
 */
@Serializable
data class PlistaResponseAd(
    val brand: String?,
    val img: String?,
    val text: String?,
    val title: String?,
    val url: String?,
    val impression_trackers: List<String>?
)
