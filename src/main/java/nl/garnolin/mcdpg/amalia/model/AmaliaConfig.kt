package nl.garnolin.mcdpg.amalia.model

import kotlinx.serialization.Serializable

/**
 * AmaliaConfig.kt
 *
 * Bean class for the overall configuration of Amalia within the application
 */
@Serializable
class AmaliaConfig(
    var adTagRequiredPurposes: ArrayList<String> = arrayListOf("1", "2", "3", "4", "7", "9", "10"),
    var sentry: SentryConfig = SentryConfig(),
)
