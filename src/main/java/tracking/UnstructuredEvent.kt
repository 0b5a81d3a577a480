/*
 * Wraps an unstructured tracking event, splitting its parameters into a payload map and a schema
 * value read from the schema key.
 */
package tracking

import app.support.getStringOrDefault
import be.pellatix.tracking.config.TrackingConfig

class UnstructuredEvent(
    private val parameters: Map<String, Any>,
    private val config: TrackingConfig.Snowplow,
) : TrackingPayload() {
    override fun getParameters() = parameters
    /**
     * Drops context keys and the exact schema and method keys: {schema=s, method=m, pageContext=x,
     * id=1} gives {id=1}.
     */
    val payload = parameters
        .filterKeys { !it.contains(context) }
        .filterKeys { it !in listOf(schemaKey, methodKey) }
    /**
     * Falls back to the configured tracking-error schema, with replaceEmpty set.
     */
    val schemaError = parameters.getStringOrDefault(schemaKey, config.schema.trackingError, replaceEmpty = true)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnstructuredEvent) return false
        return getParameters() == other.getParameters() && config == other.config
    }

    override fun hashCode(): Int = getParameters().hashCode() * 31 + config.hashCode()

    override fun toString(): String = "Unstructured(parameters=${getParameters()}, config=$config)"

    companion object {
        private const val schemaKey = "schema"
        private const val methodKey = "method"
    }
}
