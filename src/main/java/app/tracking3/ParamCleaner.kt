package app.tracking3

/**
 * Turns every parameter value into its text, so that the event builder gets a String map.
 */
class ParamCleaner : ParamBuilder<Map<String, Any>, Map<String, String>> {

    override fun build(parameters: Map<String, Any>): Map<String, String> =
        parameters.mapValues { (_, value) -> value.toString() }

    companion object {
        val instance = ParamCleaner()
    }
}
