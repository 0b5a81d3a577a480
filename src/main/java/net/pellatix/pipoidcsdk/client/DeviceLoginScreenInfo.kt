/*
 * Holds the two verification URIs and the user code, without the device code, interval or expiry.
 */
package net.pellatix.pipoidcsdk.client

data class DeviceLoginScreenInfo(
    val verificationUriComplete: String,
    val verificationUri: String,
    val userCode: String
)
