/*
 * Serializable request element that pairs one image spec with one text spec.
 */
package be.pellatix.advertising.banner.plista.model

import kotlinx.serialization.Serializable

@Serializable
internal data class PlistaRequestRecommendationObject(
    val image: PlistaRequestImage,
    val text: PlistaRequestText
)
