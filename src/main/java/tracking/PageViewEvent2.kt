/*
 * Wraps a page-view tracking event, resolving its screen name and URL name once at construction
 * from the parameter map, with the configured page title and page URL as defaults. Equality, hash
 * and string form depend only on the parameter map and config.
 */
package tracking

import app.support.getStringOrDefault
import be.pellatix.tracking.config.TrackingConfig

class PageViewEvent(
    private val parameters: Map<String, Any>,
    private val config: TrackingConfig.Snowplow,
) : TrackingPayload() {
    override fun getParameters() = parameters
    /**
     * Reads the screen_name key with replaceEmpty set, as urlName does for url_name.
     */
    val screenName = parameters.getStringOrDefault(
        key = screenNameKey,
        default = config.defaultValues.pageTitle,
        replaceEmpty = true,
    )
    val urlName = parameters.getStringOrDefault(
        key = urlNameKey,
        default = config.defaultValues.pageUrl,
        replaceEmpty = true,
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageViewEvent) return false
        return getParameters() == other.getParameters() && config == other.config
    }

    override fun hashCode(): Int = getParameters().hashCode() * 31 + config.hashCode()

    override fun toString(): String = "PageView(parameters=${getParameters()}, config=$config)"

    companion object {
        private const val screenNameKey = "screen_name"
        private const val urlNameKey = "url_name"
    }
}
