/*
 * Describes the remote JSON config read with kotlinx.serialization. Properties with defaults may
 * be missing from the JSON, but those without must be present or decoding fails.
 */
package be.pellatix.tracking.config

import kotlinx.serialization.Serializable

/**
 * The tracking SDK's remote configuration; each tracker is set up only when its section is present.
 */
@Serializable
data class InitConfig(
    val snowplow: Snowplow? = null
) {
    /**
     * endpoint, namespace, schema and trackerConfiguration are required. The session config and
     * default values fall back to their defaults, and the focal meter section may be absent.
     */
    @Serializable
    data class Snowplow(
        val endpoint: String,
        val namespace: String,
        val schema: Schema,
        val trackerConfiguration: TrackerConfiguration,
        val sessionConfig: SessionConfig = SessionConfig(),
        val focalMeterConfiguration: FocalMeterConfiguration? = null,
        val defaultValues: DefaultValues = DefaultValues(),
    )

    @Serializable
    data class Schema(
        val trackingError: String,
        val userContext: String,
        val consent: String,
    )

    /**
     * Only appIdAndroid is required; each flag left out of the JSON takes the value written below.
     */
    @Serializable
    data class TrackerConfiguration(
        val appIdAndroid: String,
        val anonymousSuffix: String = "",
        val base64Encoding: Boolean = true,
        val sessionContext: Boolean = true,
        val platformContext: Boolean = true,
        val lifeCycleAutotracking: Boolean = false,
        val screenViewAutotracking: Boolean = false,
        val screenContext: Boolean = false,
        val applicationContext: Boolean = true,
        val exceptionAutotracking: Boolean = false,
        val installAutotracking: Boolean = false,
        val deepLinkContext: Boolean = false,
    )

    /**
     * Both timeouts are 30 minutes when left out.
     */
    @Serializable
    data class SessionConfig(
        val foregroundTimeoutMinutes: Long = 30,
        val backgroundTimeoutMinutes: Long = 30,
    )

    /**
     * Both fields are required whenever this section is present.
     */
    @Serializable
    data class FocalMeterConfiguration(
        val focalMeterEnabledAndroid: Boolean,
        val focalMeterEndpoint: String,
    )

    /**
     * Texts default to empty, while label, property and value default to null.
     */
    @Serializable
    data class DefaultValues(
        val pageTitle: String = "",
        val pageUrl: String = "",
        val eventCategory: String = "",
        val eventAction: String = "",
        val eventLabel: String? = null,
        val eventProperty: String? = null,
        val eventValue: Double? = null,
    )
}
