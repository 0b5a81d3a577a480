package be.pellatix.advertising.banner.config

import kotlinx.serialization.Serializable

/**
 * The body of the ad SDK's init-config request. Property names are the serialized keys.
 */
@Serializable
data class InitConfigRequest(
    val sdkVersion: String,
    val appVersion: String,
    val deviceName: String,
    val osVersion: String,
    val advertisingID: String?,
    val deviceLanguage: String,
    val placementRandomFraction: Double,
)
