/*
 * Serializable payload of five strings: SDK and app versions, OS name and version, and device
 * type.
 */
package be.pellatix.tracking.config

import kotlinx.serialization.Serializable

@Serializable
data class InitConfigRequest(
    val sdkVersion: String,
    val appVersion: String,
    val osVersion: String,
    val os: String,
    val deviceType: String,
)
