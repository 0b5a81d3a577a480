/*
 * Holds the metrics log tag and the fields of one error metric, sent per integrator and device.
 */
package be.garnolin.privacy.privacygatesdk.client.metrics

internal const val LOG_TAG = "PRIVACY_GATE_SDK"

/**
 * The body of one error metric.
 */
data class PostMetricsBody(
    val errorMessage: String,
    val errorDetails: String,
    val errorType: ErrorType,
    val integratorId: String,
    val sdkVersion: String,
    val mobileOsVersion: String,
    val androidApiLevel: String,
    val device: String
)
