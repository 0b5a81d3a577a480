/*
 * Holds the fields of an ad request, including consent values and nested recommendation, device
 * and app objects, in a form kotlinx serialization can encode.
 */
package be.pellatix.advertising.banner.plista.model

import kotlinx.serialization.Serializable

@Serializable
internal data class PlistaRequest(
    val public_key: String,
    val widget_name: String,
    val article_count: Int,
    val max_ad_count: Int,
    val article_fallback: Int,
    val object_id: String,
    val gdpr: Int,
    val consent: String,
    val sandbox_mode: Int,
    val recommendation: PlistaRequestRecommendationObject,
    val device: PlistaRequestDeviceObject,
    val app: PlistaRequestAppObject
)
