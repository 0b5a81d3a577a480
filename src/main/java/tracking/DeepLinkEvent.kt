/*
 * Wraps a deep-link tracking event's parameter map, reading its referrer and deep-link URLs once
 * at construction.
 */
package tracking

import be.pellatix.tracking.config.TrackingConfig

class DeepLinkEvent(
    private val parameters: Map<String, Any>,
    private val config: TrackingConfig.Snowplow,
) : TrackingPayload() {
    override fun getParameters() = parameters
    val referrerUrl = getParameters()["referrer_url"] as? String
    val deepLinkUrl = getParameters()["deep_link_url"] as? String ?: ""

    /**
     * Equality and hash use only the parameter map and config, so events with equal maps and
     * config behave as the same key in hashed collections.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeepLinkEvent) return false
        return getParameters() == other.getParameters() && config == other.config
    }

    override fun hashCode(): Int = getParameters().hashCode() * 31 + config.hashCode()

    override fun toString(): String = "DeepLink(parameters=${getParameters()}, config=$config)"
}
