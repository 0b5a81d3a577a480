/*
 * Wraps the Snowplow section of the init config and exposes its fields as read-only getters, which
 * read the wrapped section on every access.
 */
package be.pellatix.tracking.config

/**
 * The configuration of one tracking provider that events are sent to.
 */
sealed class TrackingConfig {

    /**
     * The section itself stays private.
     */
    data class Snowplow(private val config: InitConfig.Snowplow) : TrackingConfig() {
        val endpoint get() = config.endpoint
        val namespace get() = config.namespace
        val schema get() = config.schema
        val trackerConfiguration get() = config.trackerConfiguration
        val sessionConfig get() = config.sessionConfig
        val focalMeterConfiguration get() = config.focalMeterConfiguration
        val defaultValues get() = config.defaultValues
    }
}
