package bridge

/**
 * Answers the bridge with a value that an SDK builds from the given parameters.
 */
interface ValueProvider {
    fun getValue(parameters: Map<String, Any>): String
}
