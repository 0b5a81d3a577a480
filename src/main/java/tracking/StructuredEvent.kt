/*
 * Wraps a structured tracking event, resolving category, action, label, property and numeric value
 * from fixed parameter keys once at construction, each with a default from the configured default
 * values. Category and action go through getStringOrDefault, while label and property go through
 * getStringOrFallback. Equality and hash use only the parameter map and config.
 */
package tracking

import app.support.getDoubleOrDefault
import app.support.getStringOrDefault
import app.support.getStringOrFallback
import be.pellatix.tracking.config.TrackingConfig

class StructuredEvent(
    private val parameters: Map<String, Any>,
    private val config: TrackingConfig.Snowplow,
) : TrackingPayload() {
    override fun getParameters() = parameters
    val category = parameters.getStringOrDefault(categoryKey, config.defaultValues.eventCategory)
    val action = parameters.getStringOrDefault(actionKey, config.defaultValues.eventAction)
    val label = parameters.getStringOrFallback(labelKey, config.defaultValues.eventLabel)
    val property = parameters.getStringOrFallback(propertyKey, config.defaultValues.eventProperty)
    /**
     * Keeps only the gigyaId entry: for example {gigyaId=7, setAction=x} gives {gigyaId=7}, and a
     * map without that key gives an empty map.
     */
    val gigyaParameters: Map<String, Any> = parameters
        .filterKeys {
            it == gigyaIdKey
        }
    val value = parameters.getDoubleOrDefault(valueKey, config.defaultValues.eventValue)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StructuredEvent) return false
        return getParameters() == other.getParameters() && config == other.config
    }

    override fun hashCode(): Int = getParameters().hashCode() * 31 + config.hashCode()

    override fun toString(): String = "Structured(parameters=${getParameters()}, config=$config)"

    companion object {
        private const val categoryKey = "setCategory"
        private const val actionKey = "setAction"
        private const val labelKey = "setLabel"
        private const val propertyKey = "setProperty"
        private const val valueKey = "setValue"
        private const val gigyaIdKey = "gigyaId"
    }
}
