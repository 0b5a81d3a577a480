/*
 * Serializable Sentry settings, defaulting to disabled with a zero sample rate.
 */
package nl.garnolin.mcdpg.amalia.core.core.model

import kotlinx.serialization.Serializable

@Serializable
data class SentryConfig(val enabled: Boolean = false, val sampleRate: Double = 0.0)
