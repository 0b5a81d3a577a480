package nl.garnolin.mcdpg.amalia.model

import kotlinx.serialization.Serializable
import nl.garnolin.mcdpg.amalia.core.core.model.SentryConfig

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
